/*
 * Displays a poker pot as an animated group of chip views, then pays it out to a winning seat.
 * canStart builds the chips, the background strip and the amount label, and addActors relies on it
 * having run, since it adds chipBg and amountLabel. The main pot splits its amount into several
 * chips placed in fixed slots. A sub pot shows one chip that carries the whole amount. Payout
 * moves the chips toward the winner, credits the winner through applyWin, and sends an event key
 * built from the animation type, the pot value and the seat. minX, maxX and minY track the bounds
 * of placed chips, and the shared betRound counter offsets successive groups.
 */
package alnovio;

import java.util.ArrayList;
import com.telletia.dragonplaypoker.R;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ChipPot extends AnimatedGroup {

	/**
	 * Only stores the values; chips, background and label are built later in canStart.
	 * numOfElements becomes the group count, and a count above 1 turns on the sideways group
	 * offsets in positionChip and animateCollect.
	 */
	public ChipPot(PotType potType, long amount, String label,
			PotLayoutMode layoutMode, PotEntry[] groupPots, int numOfElements) {
		this.amount = amount;
		this.potType = potType;
		this.layout = layoutMode;
		this.groupPots = groupPots;
		this.count = numOfElements;
		this.text = label;
	}

	public ChipPot(PotType potType, long amount, String label,
			PotEntry[] groupPots, int numOfElements) {
		// Defaults to BULK, though canStart switches any non-main pot to GROUP anyway.
		this(potType, amount, label, PotLayoutMode.BULK, groupPots, numOfElements);
	}

	/**
	 * Static so the static getPotOrigin and getPotPosition can use it; for example, a 1280-wide
	 * screen gives a pot 230.4 wide.
	 */
	private static final float potWidth = ScreenSize.width * 0.18f;
	private static final float potHeight = ScreenSize.height * 0.2f;
	/**
	 * Only used as the list's initial capacity; positionChipByIndex has hand-placed slots for
	 * indices 0 to 19.
	 */
	private final int maxChips = 20;
	SkinImage chipBg;
	private WrappedLabel amountLabel;
	private BitmapFont font;
	String text;

	/**
	 * The bounds start at the opposite extremes so the first placed chip overwrites them, and they
	 * are reset to these same values after a group's last chip.
	 */
	float minY = ScreenSize.height;
	float minX = ScreenSize.width;
	float maxX = 0;
	ArrayList<ChipView> chips = new ArrayList<ChipView>(maxChips);
	private long amount;
	PotType potType;
	private PotLayoutMode layout;
	private PotEntry[] groupPots;
	private int count;

	public int getGroupCount() {
		return count;
	}

	@Override
	public boolean canStart() {
		// Chips come first, and buildLabel must follow buildBackground because it centres the
		// label on chipBg's current Y.
		buildChips();
		if (potType == PotType.MAIN_POT) {
			buildBackground();
			buildLabel();
		} else {
			layout = PotLayoutMode.GROUP;//layout always group for subpots
			buildBackground();
			buildLabel();
		}
		return true;
	}

	@Override
	public void addActors() {

		for (ChipView chip : chips) {
			// Main-pot chips start fully transparent so the fade-in in positionChip's BULK branch
			// reveals them.
			if (chip != null && potType == PotType.MAIN_POT) {
				chip
						.setColor(1, 1, 1, 0);
			}
			addActor(chip);
		}
		// Background and label are added after the chips, so they are drawn on top of them.
		addActor(chipBg);
		addActor(amountLabel);

	}

	@Override
	public float getLeftInset() {
		return getPotOrigin(potType).x;
	}

	@Override
	public float getYOffset() {
		return getPotOrigin(potType).y;
	}

	@Override
	public float getWidth() {
		return potWidth;
	}

	@Override
	public float getHeight() {
		return potHeight;
	}

	/**
	 * Queues, on every chip, a 0.4s slide to the pot centre with the chip sound, then a 0.2s fade.
	 * For example, with a 230-wide pot and a 40-wide chip, the target x is (230-40)/2 = 95.
	 * resetReady is called once all the actions are queued.
	 */
	public void setAmount(long amount, String description) {
		this.amount = amount;
		this.text = description;
		for (int i = 0; i < chips.size(); i++) {
			ChipView chip = chips.get(i);
			SequenceAction action = buildMoveAction(chip, (getWidth() - chip.getWidth()) / 2,
					(getHeight() - chip.getHeight()) / 2);
			action.addAction(Actions.fadeOut(0.2f));
			chip.addAction(action);
		}
		resetReady();
	}

	/**
	 * Animates the chips of the pot towards the player.
	 * 
	 * @param player
	 *            : player which the chips go towards
	 * @param actionUponCompletion
	 */
	public void startPayout(final Payout player,
			Action actionUponCompletion, int animationType, PotData potEntry,
			final boolean shouldSlow, boolean skipAnimation) {

		// Passes the label's current text, or null when no label was built, together with the
		// entry's winAmount.
		animatePayout(player, actionUponCompletion, amountLabel != null ? amountLabel.getText()
				.toString() : null, potEntry.winAmount, animationType,
				shouldSlow, skipAnimation);
	}

	/**
	 * In BULK layout each chip moves 40% of the way toward the chip origin; in GROUP layout it
	 * gets an empty sequence. Only the last chip's sequence receives the 0.4s delay, the
	 * completion action and the collectPot call. When a completion action is given, collectPot is
	 * passed 0 instead of amount. With no chips the event fires at once and no win is applied.
	 */
	public void animatePayout(final Payout player,
			Action actionUponCompletion, String description, final long amount,
			final int animationType, final boolean shouldSlow,
			boolean skipAnimation) {
		final GameProtocolManager gameManager = GameAudio.INSTANCE.getHoldemGameManager();
		if (chips != null && chips.size() != 0) {
			for (final ChipView chip : chips) {
				Vector2 position = getChipTarget(chip);
				SequenceAction updateAction = new SequenceAction();
				if (layout == PotLayoutMode.BULK) {
					updateAction = buildMoveAction(chip, position.x,
							position.y);
				}
				// Hooking the last chip means collectPot runs once per pot, not once per chip.
				if (chips.indexOf(chip) == chips.size() - 1) {
					updateAction.addAction(Actions.delay(0.4f));
					if (actionUponCompletion != null) {
						updateAction.addAction(actionUponCompletion);
					}
					updateAction.addAction(Actions
							.run(new Runnable() {
								@Override
								public void run() {
									if (actionUponCompletion != null) {
										collectPot(player,
												animationType, 0, shouldSlow,
												skipAnimation);
									} else {
										collectPot(player, animationType,
												amount, shouldSlow,
												skipAnimation);
									}
								}
							}));
				}
				chip.addAction(updateAction);
			}
		} else {
			// Empty pot: sends the same key event, plus "endGame" when slowed, that animateCollect
			// would send, but skips the chip animation and applyWin.
			String animation = PotData.buildKey(animationType,
					potType.getValue(), player.seat);
			GameAudio.INSTANCE.getHoldemGameManager().handleEvent(animation);
			if (shouldSlow) {
				gameManager.handleEvent("endGame");
			}
		}
	}

	public PotType getPotType() {
		return this.potType;
	}

	/**
	 * @param pot
	 * @return the position of the given pot (the center for the main pot)
	 */
	public static Vector2 getPotPosition(PotType pot) {
		// getPotOrigin returns a fresh vector, so changing it here is harmless. The main pot
		// result is shifted by half the pot size to its centre, while sub pots return their
		// corner.
		Vector2 pos = getPotOrigin(pot);
		if (pot == PotType.MAIN_POT) {
			pos.x += potWidth / 2;
			pos.y += potHeight / 2;
		}
		return pos;
	}

	public long getAmount() {
		return amount;
	}

	/**
	 * Background and label are removed only when there were chips; with an empty list nothing is
	 * removed.
	 */
	private void clearChips() {
		if (!chips.isEmpty()) {
			for (ChipView chip : chips) {
				removeActor(chip);
			}
			chips.clear();
			if (chipBg != null) {
				removeActor(chipBg);
			}
			if (amountLabel != null) {
				removeActor(amountLabel);
			}
		}
	}

	@Override
	public void dispose() {
		clearChips();
		super.dispose();
	}

	/**
	 * Sub pots get one chip labelled with the full amount. The main pot is split greedily,
	 * starting from the last entry of chipValues, and each value is used at most once. For
	 * example, with values 1, 5, 25 and 100 and an amount of 137, the chips are 100, 25, 5 and 1,
	 * plus a remainder chip of 6. Each chip's placement runs through runOrQueue.
	 */
	private void buildChips() {
		int n = 0;
		clearChips();
		if (potType != PotType.MAIN_POT) {
			chips.add(n, new ChipView(String.valueOf(amount)));
			chips.get(n).runOrQueue(new Executable() {
				@Override
				public void execute() {
					ChipView chip = chips.get(0);
					if (potType == PotType.MAIN_POT) {
						Vector2 origin = getChipOrigin(chip);
						chip.setX(origin.x);
						chip.setY(origin.y);
						positionChipByIndex(0);
						// label follows the last chip
						if (chips.size() > 0 && chips.size() - 1 == 0
								&& getGroupCount() > 1) {
							chipBg.setY(getMinY() - chipBg.getHeight()
									* 0.8f);
							chipBg
									.setX((minX + maxX) / 2
											- chipBg.getWidth() * 0.5f);
							loadAnimationFile(text);

							GameAudio.INSTANCE.getChipManager().betRound++;
							maxX = 0;
							minX = ScreenSize.width;
							minY = ScreenSize.height;
						}
					} else {
						// Sub-pot callback: posts "Pot" and runs the chip's pending actions
						// instead of positioning it.
						GameAudio.INSTANCE.getHoldemGameManager().handleEvent("Pot");
						chip.runPendingActions();
					}
				}
			});
		} else {
			// split the amount into chips of the available values, largest first
			long amountLeft = amount;
			for (int i = ChipView.chipValues.length - 1; i >= 0; i--) {
				if (amountLeft >= ChipView.chipValues[i]) {
					// Captures the current index, because n keeps changing and the callback looks
					// its chip up by this index.
					final int fn = n;
					chips.add(n, new ChipView(String
							.valueOf(ChipView.chipValues[i])));
					chips.get(n).runOrQueue(new Executable() {
						@Override
						public void execute() {
							ChipView chip = chips.get(fn);
							if (potType == PotType.MAIN_POT) {
								Vector2 origin = getChipOrigin(chip);
								chip.setX(origin.x);
								chip.setY(origin.y);
								positionChipByIndex(fn);
								// chips.size() is read when the callback fires. The last chip
								// places the background under the lowest chip, centred between
								// minX and maxX, then advances the shared betRound counter and resets
								// the bounds for the next group.
								if (chips.size() > 0
										&& chips.size() - 1 == fn
										&& getGroupCount() > 1) {
									chipBg
											.setY(getMinY() - chipBg.getHeight()
													* 0.8f);
									chipBg.setX((minX + maxX) / 2
											- chipBg.getWidth() * 0.5f);
									loadAnimationFile(text);

									GameAudio.INSTANCE.getChipManager().betRound++;
									maxX = 0;
									minX = ScreenSize.width;
									minY = ScreenSize.height;
								}
							} else {
								GameAudio.INSTANCE.getHoldemGameManager().handleEvent("Pot");
								chip.runPendingActions();
							}
						}
					});
					amountLeft -= ChipView.chipValues[i];
					n = n + 1;
				}
			}

			// The leftover amount becomes its own chip, so the chip labels always add up to
			// amount.
			if (amountLeft > 0) {
				final int fn = n;
				chips.add(n, new ChipView(String.valueOf(amountLeft)));
				chips.get(n).runOrQueue(new Executable() {
					@Override
					public void execute() {
						ChipView chip = chips.get(fn);
						if (potType == PotType.MAIN_POT) {
							Vector2 origin = getChipOrigin(chip);
							chip.setX(origin.x);
							chip.setY(origin.y);
							positionChipByIndex(fn);
							if (chips.size() > 0 && chips.size() - 1 == fn
									&& getGroupCount() > 1) {
								chipBg.setY(getMinY()
										- chipBg.getHeight()
										* 0.8f);
								chipBg.setX((minX + maxX) / 2
										- chipBg.getWidth() * 0.5f);
								loadAnimationFile(text);
								GameAudio.INSTANCE.getChipManager().betRound++;
								maxX = 0;
								minX = ScreenSize.width;
								minY = ScreenSize.height;
							}
						} else {
							GameAudio.INSTANCE.getHoldemGameManager().handleEvent("Pot");
							chip.runPendingActions();
						}
					}
				});
			}
		}
	}

	/**
	 * The main pot fades its background and label and starts the collect at once. A sub pot drops
	 * the chip's queued actions and starts the collect only from onRelease of the label-close
	 * animation listener. That is why the listener is attached before both close animations are
	 * shown.
	 */
	final void collectPot(final Payout player,
			final int animationType, final long amount,
			final boolean shouldSlowDown, final boolean skipAnimation) {
		if (this.potType == PotType.MAIN_POT) {
			chipBg.addAction(Actions.fadeOut(0.2f));
			amountLabel.addAction(Actions.fadeOut(0.2f));
			animateCollect(player, animationType, amount, shouldSlowDown,
					skipAnimation);
		} else {
			chips.get(0).getActions().clear();
			chips.get(0)
					.addListener("Chips/Animations/chip_label_close_animation.atlas",
							new TextEventListener() {

								@Override
								public void onTap(String name) {
								}

								@Override
								public void onRelease(String name) {
									animateCollect(player, animationType, amount,
											shouldSlowDown, skipAnimation);
								}

								@Override
								public void onDrag(String name, float x) {
								}

							});
			chips.get(0).showAnimation("Chips/Animations/chip_label_close_animation.atlas");
			chips.get(0).showAnimation("Chips/Animations/chip_close_animation.atlas");
		}
	}

	/**
	 * Sized to half the pot width and 0.9 of the "100" chip region's height, centred horizontally,
	 * and placed 1.2 of its own height below minY. If no chip has been placed yet, minY still
	 * holds the screen height; positionChip's BULK branch re-places the background when a lower
	 * chip arrives.
	 */
	private void buildBackground() {
		// BACKGROUND
		removeActor(chipBg);
		NinePatchSplits variance = (Skins.variant);
		chipBg = new SkinImage(ChipView.chipAtlas,
				"chip_bg_narrow", variance);
		Rectangle region = AssetManager.findRegion("Chips/chips.atlas", "100");
		chipBg.setSize(getWidth() * 0.5f, region.height * 0.9f);
		chipBg.setX(getWidth() * 0.5f - chipBg.getWidth() * 0.5f);
		chipBg.setY(getMinY() - chipBg.getHeight() * 1.2f);
	}

	final float getMinY() {
		return minY;
	}

	/**
	 * A non-null font means a label was built before, so the old label is removed first. The new
	 * label is centred horizontally in the pot and vertically on the background's centre.
	 */
	private void buildLabel() {
		if (font != null) {
			removeActor(amountLabel);
		}
		font = AssetManager.getInstance().getFont("Roboto-Regular.ttf", 25);
		LabelStyle projection = new LabelStyle(font, Color.WHITE);
		amountLabel = new WrappedLabel(text, projection);
		float labelX = getWidth() * 0.5f
				- amountLabel.getTextBounds().width * 0.5f;
		amountLabel.setX(labelX);
		amountLabel.setY(chipBg.getY(Align.center) - amountLabel.getHeight()
				* 0.5f);
	}

	/**
	 * Without a label, the string goes to the first chip. Otherwise the label text is replaced and
	 * re-centred on the background; for example, a background at x 50, 115 wide, with 40-wide text
	 * puts the label at 50 + 57.5 - 20 = 87.5.
	 */
	private void loadAnimationFile(String animation) {
		if (amountLabel == null) {
			chips.get(0).loadAnimationFile(animation);
		} else {
			amountLabel.setText((CharSequence) animation);
			TextBounds L_measures = amountLabel
					.getTextBounds();
			amountLabel.setX(chipBg.getX()
					+ chipBg.getWidth() / 2
					- L_measures.width / 2);
			amountLabel.setY(chipBg.getY(Align.center) - amountLabel.getHeight()
					* 0.5f);
		}
	}

	/**
	 * @param chip
	 * @return the chip origin relative to the pot
	 */
	private Vector2 getChipOrigin(ChipView chip) {
		// Ignores its argument and returns the same point for every chip: 42.6% across and 40% up
		// the pot.
		return new Vector2(getWidth() * 0.426f, getHeight() * 0.4f);
	}

	/**
	 * Places the chip with the given index at its fixed slot inside the pot.
	 * 
	 * @param index
	 */
	private void positionChipByIndex(int index) {
		// Slots are fractions of the pot size; only slot 0 also depends on the chip size. An index
		// above 19 starts from (0,0). Every slot is then shifted right by 0.38 and down by 0.35 of
		// the chip width, with width used for both. For example, slot 1 in a 230x144 pot with a
		// 40-wide chip gives (112.2, 67.8), which becomes (127.4, 53.8).
		float chipX = 0;
		float chipY = 0;

		switch (index) {
			case 0 :
				chipX = getWidth() / 2 - chips.get(index).getWidth()
						/ 1.7f;
				chipY = getHeight() / 2 - chips.get(index).getHeight()
						/ 3.0f;

				break;
			case 1 :
				chipX = 0.488f * getWidth();
				chipY = getHeight() * 0.471f;
				break;
			case 2 :
				chipX = 0.42f * getWidth();
				chipY = getHeight() * 0.57f;
				break;
			case 3 :
				chipX = 0.34f * getWidth();
				chipY = getHeight() * 0.57f;
				break;
			case 4 :
				chipX = getWidth() * 0.35f;
				chipY = getHeight() * 0.725f;
				break;
			case 5 :
				chipX = getWidth() * 0.425f;
				chipY = getHeight() * 0.216f;
				break;
			case 6 :
				chipX = getWidth() * 0.6f;
				chipY = getHeight() * 0.359f;
				break;
			case 7 :
				chipX = getWidth() * 0.265f;
				chipY = getHeight() * 0.322f;
				break;
			case 8 :
				chipX = getWidth() * 0.19f;
				chipY = getHeight() * 0.58f;
				break;
			case 9 :
				chipX = getWidth() * 0.26f;
				chipY = getHeight() * 0.75f;
				break;
			case 10 :
				chipX = 0.62f * getWidth();
				chipY = getHeight() * 0.25f;
				break;
			case 11 :
				chipX = getWidth() * 0.612f;
				chipY = getHeight() * 0.6f;
				break;
			case 12 :
				chipX = getWidth() * 0.52f;
				chipY = getHeight() * 0.73f;
				break;
			case 13 :
				chipX = getWidth() * 0.22f;
				chipY = getHeight() * 0.27f;
				break;
			case 14 :
				chipX = getWidth() * 0.71f;
				chipY = getHeight() * 0.32f;
				break;
			case 15 :
				chipX = getWidth() * 0.12f;
				chipY = getHeight() * 0.427f;
				break;
			case 16 :
				chipX = getWidth() * 0.65f;
				chipY = getHeight() * 0.666f;
				break;
			case 17 :
				chipX = getWidth() * 0.754f;
				chipY = getHeight() * 0.454f;
				break;
			case 18 :
				chipX = getWidth() * 0.044f;
				chipY = getHeight() * 0.5f;
				break;
			case 19 :
				chipX = getWidth() * 0.83f;
				chipY = getHeight() * 0.37f;
				break;
			default :
				break;
		}
		// centering in middle
		chipX += chips.get(index).getWidth() * 0.38f;
		chipY -= chips.get(index).getWidth() * 0.35f;
		positionChip(chips.get(index), chipX, chipY);
	}

	/**
	 * @param potType
	 * @return the position of the pot on the screen
	 */
	private static Vector2 getPotOrigin(PotType potType) {
		// Every position is a share of the free space, meaning screen size minus pot size. Sub
		// pots share a row at 0.685 of the free height, and their divisors 1.9, 1.55 and 1.3 place
		// SUB_POT1 to 3 from left to right. For example, a 1280x720 screen with a 230.4x144 pot
		// puts the main pot at (318.1, 288) and SUB_POT1 at (552.4, 394.6).
		Vector2 origin = new Vector2();
		float mainpot_bottom_Y = (ScreenSize.height - potHeight) * 0.685f;
		float mainpot_X = (ScreenSize.width - potWidth) / 3.3f;
		float mainpot_Y = (ScreenSize.height - potHeight) / 2.0f;
		switch (potType) {
			case MAIN_POT :
				origin.x = mainpot_X;
				origin.y = mainpot_Y;
				break;
			case SUB_POT1 :
				origin.x = (ScreenSize.width - potWidth) / 1.9f;
				origin.y = mainpot_bottom_Y;
				break;
			case SUB_POT2 :
				origin.x = (ScreenSize.width - potWidth) / 1.55f;
				origin.y = mainpot_bottom_Y;
				break;
			case SUB_POT3 :
				origin.x = (ScreenSize.width - potWidth) / 1.3f;
				origin.y = mainpot_bottom_Y;
				break;
		}
		return origin;
	}

	/**
	 * The sound starts together with the 0.4s exp10In move. The result is a sequence so callers
	 * can append steps, as setAmount and animatePayout do.
	 */
	private SequenceAction buildMoveAction(Actor chip, float x,
			float y) {
		RunnableAction chipsSound = Actions.run(new Runnable() {
			@Override
			public void run() {
				GameAudio.INSTANCE.getSoundPlayer().play(
						R.raw.chips_winner_1);
			}
		});
		return Actions.sequence(Actions.parallel(chipsSound, Actions.moveTo(x,
				y, 0.4f, Interpolation.exp10In)));
	}
	/**
	 * @return which point the chips in the pot are moved to on the screen (40%
	 *         of the way towards the chip origin)
	 */
	private Vector2 getChipTarget(ChipView chip) {
		// Moves 40% of the way from the chip's current position toward the chip origin. For
		// example, a chip at (200,100) with the origin at (98,57.6) gets (159.2, 83.04). Because
		// it reads the current position, the chip must already be placed.
		Vector2 position = new Vector2();
		Vector2 myPot = getChipOrigin(chip);
		float dx = chip.getX() - myPot.x;
		float dy = chip.getY() - myPot.y;
		position.x = chip.getX() - (dx * 0.4f);
		position.y = chip.getY() - (dy * 0.4f);
		return position;
	}

	/**
	 * updateShow refreshes the players, sends the key event, and sends "endGame" when slowing
	 * down. Main-pot chips fly over 2s to the winner's position minus the pot size, each starting
	 * 0.045s after the previous one, so the third chip waits 0.09s. With skipAnimation they vanish
	 * instantly and with no delay.
	 */
	private void animateCollect(final Payout player,
			final int animationType, final long amount,
			final boolean shouldSlowDown, boolean skipAnimation) {
		RunnableAction updateShow = Actions.run(new Runnable() {
			@Override
			public void run() {
				GameProtocolManager gameManager = GameAudio.INSTANCE
						.getHoldemGameManager();
				GameAudio.INSTANCE.getPlayerManager().refreshPlayers();
				String animation = PotData.buildKey(animationType,
						potType.getValue(), player.seat);
				GameAudio.INSTANCE.getHoldemGameManager().handleEvent(animation);
				if (shouldSlowDown) {
					gameManager.handleEvent("endGame");
				}
			}
		});
		SequenceAction chipPause = new SequenceAction();
		if (this.potType == PotType.MAIN_POT) {
			float delay = 0;
			for (ChipView chip : chips) {
				SequenceAction updateAction;

				if (skipAnimation) {
					updateAction = Actions.sequence(Actions.delay(delay),
							Actions.fadeOut(0.0f));
				} else {
					updateAction = Actions.sequence(Actions.delay(delay),
							Actions.moveTo(player.position.x - getWidth(),
									player.position.y - getHeight(), 2.0f,
									Interpolation.exp10Out), Actions.fadeOut(0.0f));
					delay += 0.045f;
				}
				// only the last chip updates the player
				if (chip.equals(chips.get(chips.size() - 1))) {
					PokerTable winner = GameAudio.INSTANCE
							.getPlayerManager().findPlayer(player.id);
					if (winner != null) {
						winner.applyWin(amount);
					}
					updateAction.addAction(updateShow);
				}
				chip.addAction(updateAction);
			}

		} else {// SUBPOT
			{

				// With more than one group, the whole pot shifts by status*(2*betRound - 1)
				// sideways and by half a chip height up on even rounds or down on odd ones. For
				// example, status 30 and betRound 2 give cx = 90, moving up; betRound then
				// advances.
				if (getGroupCount() > 1) {
					float cx = -chips.get(0).getStatus();
					float move = GameAudio.INSTANCE.getChipManager().betRound;
					cx += (chips.get(0)).getStatus() * move * 2;
					float vaddY = chips.get(0).getChipHeight() * 0.5f;
					float s = GameAudio.INSTANCE.getChipManager().betRound % 2 == 0 ? 1 : -1;
					chipPause.addAction(Actions.moveBy(cx, s * vaddY,
							0.5f, Interpolation.exp10Out));
					GameAudio.INSTANCE.getChipManager().betRound++;
				}
				// The whole group, not each chip, moves over 1.6s to the winner's position plus
				// half the pot size, then vanishes and runs updateShow.
				chipPause.addAction(Actions.moveTo(player.position.x + getWidth() / 2,
						player.position.y + getHeight() / 2, 1.6f,
						Interpolation.exp10Out));
				chipPause.addAction(Actions.fadeOut(0.0f));
				chipPause.addAction(updateShow);
				addAction(chipPause);
				PokerTable winner = GameAudio.INSTANCE
						.getPlayerManager().findPlayer(player.id);
				if (winner != null) {
					winner.applyWin(amount);
				}
			}
		}
	}

	/**
	 * In GROUP layout with several groups, shiftX is chipW*(2*betRound - 1.3) and shiftY is
	 * -0.15*chipW, plus chipW on odd rounds, both truncated to whole numbers. For example, chipW
	 * 40 and betRound 1 give 28 and 34. The BULK branch fades the chip in with a small pop and
	 * never reads betRound.
	 */
	private void positionChip(ChipView chip, float x, float y) {
		if (layout == PotLayoutMode.GROUP) {
			long shiftX = 0;
			long shiftY = 0;
			if (getGroupCount() > 1) {// shift each group sideways, alternately lower and higher
				shiftX = (long) (-(chip.getWidth() * 1.3) + chip
						.getWidth()
						* 2.0f
						* GameAudio.INSTANCE.getChipManager().betRound);
				shiftY = (long) (-(chip.getWidth() * 0.15) + chip.getWidth()
						* (GameAudio.INSTANCE.getChipManager().betRound % 2 != 0 ? 1 : 0));
			}

			// The start position must be set first, because getChipTarget measures from it.
			chip.setPosition(shiftX + x, shiftY + y);// initial position
			Vector2 pos = getChipTarget(chip);
			// The bounds are grown with the shifted target, and buildChips' last callback uses
			// them to place the background.
			if (pos.y + shiftY < minY) {
				minY = pos.y + shiftY;
			}
			if (pos.x + shiftX < minX) {
				minX = pos.x + shiftX;
			}
			if (pos.x + shiftX > maxX) {
				maxX = pos.x + shiftX;
			}
			chip.addAction(Actions.moveTo(pos.x + shiftX, pos.y
					+ shiftY, 0.8f, Interpolation.exp10Out));// move new bet to pot
			// position

			chip.setColor(1, 1, 1, 1);// make visible
			setColor(1, 1, 1, 0);// make invisible
		} else {
			// The scale grows by 1 from 0.2s and shrinks by 1 from 0.3s, each over 0.2s, so the
			// chip pops and returns to its starting scale.
			chip.addAction(Actions
					.parallel(Actions.fadeIn(0.1f), Actions.moveTo(x, y,
							0.4f, Interpolation.exp10Out), Actions.sequence(Actions.delay(0.2f), Actions.scaleBy(1, 1, 0.2f)), Actions.sequence(Actions.delay(0.3f), Actions.scaleBy(-1, -1, 0.2f))));
			// A chip lower than any before drags the background, and through loadAnimationFile the
			// label, down with it.
			if (y<minY){
				minY=y;
				chipBg.setY(getMinY() - chipBg.getHeight()
						* 1.2f);
				loadAnimationFile(this.text);
			}

			// The other pots of the group are shown once, from the last chip.
			if (chips.indexOf(chip) == chips.size() - 1) {
				if (this.groupPots!=null){
					GameAudio.INSTANCE.getChipManager().showPots(this.groupPots, false);
				}else{
					GameAudio.INSTANCE.getHoldemGameManager().handleEvent("Pot");
				}
			}
		}

	}
}
