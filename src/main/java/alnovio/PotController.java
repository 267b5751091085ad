/*
 * Moves chips between players and pots on the table stage and drives payouts. Player bets are
 * ChipView entries in players, and addPlayerChips creates or replaces them through deferred
 * callbacks. showPots and addPotAmount collect those chips into potChips, which is indexed by
 * PotType value, via PotAnimationListener and PotAnimationRunnable; those end in distributePot and
 * removeFinishedPlayers. processPayout may first sweep losers' chips into the pot and leave a
 * pendingAction for distributePot to queue. starPayout then builds Payout records, and payOutPot
 * pays one winner directly or splits the pot through PayoutRunnable into sidePots. Game-manager
 * events such as Pot, AddPlayerChips and endGame mark the end of each step.
 */
package alnovio;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.telletia.dragonplaypoker.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Controls the main pot and side pots.
 */
public class PotController extends BaseController {

    /**
     * Table stage that receives every pot, payout slot and new chip view this class creates.
     */
    GameScreenGroup stage = GameAudio.INSTANCE.getStage(StageId.TABLE_STAGE);
    /**
     * This class only ever sets it to 0, in reset and after a split payout.
     */
    public int betRound = 0;
    /**
     * Static, so it is shared across instances. unlockAll lowers it to the lowest chip y it sees
     * and never raises it.
     */
    public static float minPosition;
    /**
     * Chip views of player bets on the table, in the order they were added. PotAnimationListener
     * treats the last entry as the end of a collection, and findPlayer matches entries by their
     * createListener value.
     */
    ArrayList<ChipView> players = new ArrayList<ChipView>();
    /**
     * One pot per PotType value. Each slot stays null until distributePot creates it; reset sets
     * the slots back to null and dispose sets the whole array to null.
     */
    ChipPot[] potChips = new ChipPot[4];
    /**
     * Slots of the current split payout, one per winner. The list is null until the first split
     * and is reused afterwards.
     */
    ArrayList<ChipPot> sidePots;
    /** Slots of earlier payouts in this hand, still animating; reset and dispose remove them. */
    ArrayList<ChipPot> paidSidePots = new ArrayList<ChipPot>();
    /**
     * Payout to start once collected chips reach the pot. processPayout sets it, distributePot
     * queues it, and the callback clears it when it runs.
     */
    PendingActionCallback pendingAction;

    /**
     * Turns a pot's winner list into positioned Payout records and pays them. A winner missing
     * from the table only closes its trace entry. If no winner remains, or the pot is missing or
     * empty, the animated path sends endGame and the silent path sends nothing.
     */
    void starPayout(int seat, PotData payoutInfo, boolean animate) {
        if (potChips[payoutInfo.potId] != null && potChips[payoutInfo.potId].getAmount() > 0) {
            ArrayList<Payout> winnings = new ArrayList<Payout>();
            for (int i = 0; i < payoutInfo.players.length; i++) {
                Payout payout = new Payout();
                payout.name = payoutInfo.players[i].name;
                payout.amount = payoutInfo.players[i].amount;
                payout.seat = payoutInfo.players[i].seatId;
                payout.player = GameAudio.INSTANCE.getPlayerManager().findPlayer(payoutInfo.players[i].name);
                if (payout.player != null) {
                    // ChipPot moves a main pot's chips, in the pot, to this point less the pot's size,
                    // and a side pot, in its layer, to this point plus half its size: both to his seat.
                    ChipPot pot = potChips[payoutInfo.potId];
                    // The pot's first chip view sizes the main-pot offset, so the pot must hold at
                    // least one chip here.
                    ChipView chip = pot.chips.get(0);
                    Vector2 seatCentre = GameAudio.INSTANCE.getPlayerManager().getPlayerPoint(payout.name);
                    payout.position = pot.potType == PotType.MAIN_POT
                            ? pot.stageToLocalCoordinates(seatCentre).add(pot.getWidth() - chip.getWidth() / 2, pot.getHeight() - chip.getHeight() / 2)
                            : pot.getParent().stageToLocalCoordinates(seatCentre).sub(pot.getWidth(), pot.getHeight());
                    winnings.add(payout);
                } else {
                    // Winner is no longer at the table: close its trace entry
                    String traceKey = PotData.buildKey(seat, payoutInfo.potId, payoutInfo.players[i].seatId);
                    GameAudio.INSTANCE.getHoldemGameManager().handleEvent(traceKey);
                }
            }
            if (winnings.isEmpty()) {
                if (animate) {
                    GameAudio.INSTANCE.getHoldemGameManager().handleEvent("endGame");
                }
            } else {
                payOutPot(PotType.fromValue(payoutInfo.potId), winnings.toArray(new Payout[winnings.size()]), seat, payoutInfo, animate);
            }
        } else if (animate) {
            GameAudio.INSTANCE.getHoldemGameManager().handleEvent("endGame");
        }
    }

    /**
     * Removes players chip from finished hand
     */
    final void removeFinishedPlayers() {
        // Actor.remove returns true only for a view that still had a parent. Only those views send
        // the three events and leave the list; views already detached stay in players.
        for (Iterator<ChipView> iter = players.iterator(); iter.hasNext(); ) {
            ChipView view = iter.next();
            if (view.remove()) {
                GameAudio.INSTANCE.getHoldemGameManager().handleEvent("StartHand");
                GameAudio.INSTANCE.getHoldemGameManager().handleEvent("PlayersAction_" + view.createListener() + "_" + view.getAmount());
                GameAudio.INSTANCE.getHoldemGameManager().handleEvent("AddPlayerChips");
                iter.remove();
            }
        }
    }

    /**
     * The view is labelled with the amount and the seat name. Its own queue runs the
     * event-reporting start step, while the seat's queue adds it to players and the stage.
     */
    void createPlayerChips(long newSum, PokerTable player) {
        final ChipView view = new ChipView(String.valueOf(newSum), player.getSeatName());
        view.runOrQueue(new ChipStartCallback(this, view));
        player.runOrQueue(new ChipAddCallback(this, view));
    }

    void animateRemoveChips(long newSum, final ChipView view, PokerTable player) {
        // This only arms the replacement. PlayerChipsCallback then starts the close animation
        // whose release fires it.
        view.addListener("Chips/Animations/chip_close_animation.atlas", new ChipRemoveListener(this, view, newSum, player));
    }

    /**
     * Needs a pot at potId, since each slot starts at that pot's position.
     */
    void createPotSlots(PotType potId, int count, PotData info) {
        if (sidePots == null) {
            sidePots = new ArrayList<ChipPot>();
        } else {
            // Earlier slots move to paidSidePots rather than being dropped, so they keep animating
            // and reset or dispose still disposes of them.
            paidSidePots.addAll(sidePots);
            sidePots.clear();
        }
        for (int i = 0; i < count; i++) {
            // Each slot shows the per-winner winAmount and knows the slot count, so three winners
            // give three slots showing the same amount.
            ChipPot pot = new ChipPot(potId, info.winAmount, MoneyFormat.formatWithCommas(info.winAmount), PotLayoutMode.GROUP, null, count);
            pot.setPosition(potChips[potId.getValue()].getX(), potChips[potId.getValue()].getY());
            pot.setColor(1, 1, 1, 1);

            sidePots.add(pot);
            stage.addActor(pot);
        }
    }

    void moveChipToPot(PotType potId, ChipView view) {
        Vector2 potPos = ChipPot.getPotPosition(potId);
        // Takes 0.4 s with exp10In, which matches the 0.4 s delay playPotAnimation waits before
        // settling the pot.
        view.addAction(Actions.moveTo(potPos.x, potPos.y, .4f, Interpolation.exp10In));
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Hides every chip view, current payout slot and pot without removing them; unlockAll reverses
     * this. Slots in paidSidePots are left as they are.
     */
    public void lockAll() {
        if (players != null && players.size() > 0) {
            for (ChipView chip : players) {
                chip.setVisible(false);
            }
        }
        if (sidePots != null && sidePots.size() > 0) {
            for (ChipPot pot : sidePots) {
                pot.setVisible(false);
            }
        }
        if (potChips != null && potChips.length > 0) {
            for (ChipPot chip : potChips) {
                if (chip != null) {
                    chip.setVisible(false);
                }
            }
        }
    }

    public void unlockAll() {
        if (players != null && players.size() > 0) {
            for (ChipView chip : players) {
                // Each chip snaps back to its own inset and offset before it is shown, so the y
                // checked against minPosition is that reset position.
                chip.setPosition(chip.getLeftInset(), chip.getYOffset());
                chip.setVisible(true);
                if (chip.getY() < minPosition) {
                    minPosition = chip.getY();
                }
            }
        }
        if (sidePots != null && sidePots.size() > 0) {
            for (ChipPot pot : sidePots) {
                pot.setVisible(true);
            }
        }
        if (potChips != null && potChips.length > 0) {
            for (ChipPot chip : potChips) {
                if (chip != null) {
                    chip.setVisible(true);
                }
            }
        }
    }

    /**
     * Compares each entry with the pot at the same index. A pot is updated when it is missing or
     * its amount differs. Unchanged pots send Pot straight away, and the Pot queue is blocked once
     * for each entry handled.
     */
    public void showPots(final PotEntry[] pots, boolean animate) {
        for (PotEntry pot : pots) {
            System.out.print(pot.toString() + ",");
        }
        for (int i = 0; i < pots.length; i++) {
            boolean addPot = potChips[i] == null || pots[i].value != potChips[i].getAmount();
            GameAudio.INSTANCE.getHoldemGameManager().blockQueue("Pot");
            if (animate && addPot) {
                // On the first collection of a hand with several pots, a single animation gets the
                // full array and the loop returns. For two entries with no pots yet, only entry 0
                // is handled here.
                if (isPotEmpty() && pots.length > 1) {
                    animatePot(PotType.fromValue(i), pots[i], pots);
                    return;
                }
                animatePot(PotType.fromValue(i), pots[i], null);
            } else if (addPot) {
                // Without animation the pot is created or set directly, and any pendingAction is
                // queued on it.
                distributePot(PotType.fromValue(i), pots[i], null);
            } else {
                GameAudio.INSTANCE.getHoldemGameManager().handleEvent("Pot");
            }
        }
    }

    /**
     * AddPlayerChips is blocked first, and each path later sends it. The three early returns send
     * it through logAddChipsSkip. A new view sends it through ChipStartCallback, and a changed
     * view sends it through its replacement.
     */
    public void addPlayerChips(long newSum, String playerName) {
        GameAudio.INSTANCE.getHoldemGameManager().blockQueue("AddPlayerChips");
        final PokerTable player = GameAudio.INSTANCE.getPlayerManager().findPlayer(playerName);
        // A zero amount creates no chip and leaves any existing view in place.
        if (newSum == 0) {
            logAddChipsSkip(newSum, playerName);
            return;
        }
        if (player == null) {
            logAddChipsSkip(newSum, playerName);
            return;
        }
        final ChipView view = findPlayer(player.getSeatName());
        // A view showing 500 is left alone for a new sum of 500; a new sum of 800 replaces it.
        if (view != null && view.getAmount() == newSum) {
            logAddChipsSkip(newSum, playerName);
            return;
        }
        if (view == null) {
            createPlayerChips(newSum, player);
        } else {
            view.runOrQueue(new PlayerChipsCallback(this, newSum, view, player));
        }
    }

    /**
     * True only while all four slots are null, so a pot holding zero still counts as present.
     */
    private boolean isPotEmpty() {
        boolean potEmpty = true;
        for (ChipPot pot : potChips) {
            if (pot != null) {
                potEmpty = false;
                break;
            }
        }
        return potEmpty;
    }

    /**
     * Sends the same three events as ChipStartCallback, with PlayersAction first, so a skipped
     * update reports like a created chip.
     */
    private void logAddChipsSkip(long newSum, String playerName) {
        GameAudio.INSTANCE.getHoldemGameManager().handleEvent("PlayersAction_" + playerName + "_" + newSum);
        GameAudio.INSTANCE.getHoldemGameManager().handleEvent("StartHand");
        GameAudio.INSTANCE.getHoldemGameManager().handleEvent("AddPlayerChips");
    }

    public void addPotAmount(final PotType potType, long newValue, final PotEntry[] pots) {
        // The description is the plain number, so 1500 is shown as "1500" without commas.
        PotEntry entry = new PotEntry();
        entry.value = newValue;
        entry.description = String.valueOf(newValue);
        animatePot(potType, entry, pots);
    }

    /**
     * With no player chips, the step ends at once by sending Pot. Otherwise every view gets a
     * listener and a queued close animation, and all the listeners share one parallel action.
     */
    public void animatePot(final PotType potId, final PotEntry pot, final PotEntry[] pots) {
        final ParallelAction move = new ParallelAction();
        if (players == null || players.size() == 0) {
            GameAudio.INSTANCE.getHoldemGameManager().handleEvent("Pot");
            return;
        }
        for (final ChipView view : players) {
            view.addListener("Chips/Animations/chip_label_close_animation.atlas", new PotAnimationListener(this, move, potId, view, pot, pots));
            view.runOrQueue(new ChipDoneCallback(this, view));
        }
    }

    /**
     * Returns the first view whose createListener value equals the name, or null. Callers pass
     * seat names or player names.
     */
    public ChipView findPlayer(String name) {
        ChipView player = null;
        Iterator<ChipView> iterator = players.iterator();
        for (; iterator.hasNext(); ) {
            ChipView view = iterator.next();
            if (view.createListener().equals(name)) {
                player = view;
                break;
            }
        }
        return player;
    }

    /**
     * A single winner is paid straight from the pot. For several winners, one animated payout of
     * the total runs first and is followed by PayoutRunnable, which splits it into slots. For
     * example, three winners of 200 show "600".
     */
    public void payOutPot(PotType potId, Payout[] winnings, int seat, PotData seatInfo, boolean animate) {
        if (winnings.length > 1) {
            Action multiplePayouts = createPayoutAction(potId, winnings, seat, seatInfo, animate);
            long winnerCount = winnings.length;
            potChips[potId.getValue()].animatePayout(winnings[0], multiplePayouts, String.valueOf(seatInfo.winAmount * winnerCount), seatInfo.winAmount, seat, animate, potChips[potId.getValue()].getPotType() == PotType.MAIN_POT);
            betRound = 0;
        } else {
            potChips[potId.getValue()].startPayout(winnings[0], null, seat, seatInfo, animate, false);
        }
    }

    private Action createPayoutAction(PotType potId, Payout[] winnings, int seat, PotData payoutInfo, boolean animate) {
        Runnable runnable = new PayoutRunnable(this, potId, winnings, payoutInfo, seat, animate);
        return Actions.run(runnable);
    }

    /**
     * Creates the pot on first use and adds it to the stage; otherwise it updates the amount. In
     * both cases a stored pendingAction is queued on the pot, so a waiting payout starts when the
     * pot can act.
     */
    void distributePot(PotType potId, PotEntry newValue, PotEntry[] groupPots) {
        if (potChips[potId.getValue()] == null) {
            potChips[potId.getValue()] = new ChipPot(potId, newValue.value, newValue.description, groupPots, 0);
            stage.addActor(potChips[potId.getValue()]);
            if (pendingAction != null) {
                potChips[potId.getValue()].runOrQueue(pendingAction);
            }
        } else {
            if (pendingAction != null) {
                potChips[potId.getValue()].runOrQueue(pendingAction);
            }
            potChips[potId.getValue()].setAmount(newValue.value, newValue.description);
        }
    }

    /**
     * Ends a hand. It reports and detaches the chip views still on stage, then disposes of every
     * pot, removes it from the stage and nulls its slot.
     */
    public void reset() {
        betRound = 0;
        removeFinishedPlayers();
        for (int i = 0; i < potChips.length; i++) {
            if (potChips[i] != null) {
                potChips[i].dispose();
                stage.getRoot().removeActor(potChips[i], true);
                potChips[i] = null;
            }
        }
        if (sidePots != null) {
            // Paid slots are merged in so that current and earlier payout slots are disposed and
            // removed together; sidePots stays as an empty list.
            sidePots.addAll(paidSidePots);
            paidSidePots.clear();
            for (ChipPot pot : sidePots) {
                pot.dispose();
                stage.getRoot().removeActor(pot, true);
            }
            sidePots.clear();
        }
    }

    /**
     * When the pot collects from players, chips of listed winners slide to their seats and leave
     * the list, while chips of other or unknown players are summed. For example, a pot of 1000
     * plus loser chips of 200 and 300 grows to 1500, and the payout waits as pendingAction.
     */
    public void processPayout(int seat, PotData payoutInfo, boolean animate) {
        long amount = 0;
        if (payoutInfo.collectFromPlayers) {
            for (Iterator<ChipView> iterator = players.iterator(); iterator.hasNext(); ) {
                ChipView view = iterator.next();
                final PokerTable player = GameAudio.INSTANCE.getPlayerManager().findPlayer(view.createListener());
                if (player == null || !containsPlayer(payoutInfo.players, view.createListener())) {
                    amount += view.getAmount();
                } else {
                    Vector2 seatPos = CardSeat.getSeatPosition(player.getSeatIndex());
                    view.addAction(Actions.sequence(Actions.moveTo(seatPos.x, seatPos.y, 0.4f), Actions.removeActor(view)));
                    iterator.remove();
                }
            }
        }
        if (amount > 0 && players.size() > 0) {
            final long newPotValue = (potChips[payoutInfo.potId] != null ? potChips[payoutInfo.potId].getAmount() : 0) + amount;
            pendingAction = new PendingActionCallback(this, seat, payoutInfo, animate);
            addPotAmount(PotType.fromValue(payoutInfo.potId), newPotValue, null);
        } else {
            // This runs when nothing is left to collect or no views remain, so the payout starts
            // now.
            starPayout(seat, payoutInfo, animate);
        }
    }

    /**
     * Matches by name; a null array gives no match.
     */
    private boolean containsPlayer(PotPlayer[] players, String playerName) {
        boolean contains = false;
        if (players != null) {
            for (PotPlayer seat : players) {
                if (seat.name.equals(playerName)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Plays every collected chip move together, waits 0.4 s, then runs PotAnimationRunnable to set
     * the pot amount and detach the chips.
     */
    final void playPotAnimation(final PotType potId, final PotEntry pot, ParallelAction move, final PotEntry[] pots) {
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.pot_1);
        stage.addAction(Actions.sequence(move, Actions.delay(.4f), Actions.run(new PotAnimationRunnable(this, potId, pot, pots))));
    }

    /**
     * Unlike reset, this detaches the views and disposes the pots and slots but does not remove
     * the pots from the stage. potChips is set to null, and paid slots are merged into sidePots so
     * they are disposed too.
     */
    @Override
    public void dispose() {
        if (players != null) {
            for (ChipView view : players) {
                view.remove();
            }
            players.clear();
        }
        if (potChips != null) {
            for (ChipPot pot : potChips) {
                if (pot != null) {
                    pot.dispose();
                }
            }
            potChips = null;
        }
        if (sidePots != null) {
            sidePots.addAll(paidSidePots);
            paidSidePots.clear();
            for (ChipPot chip : sidePots) {
                chip.dispose();
            }
            sidePots.clear();
        }
    }

    @Override
    protected void onMessage(MessageKind kind, BaseMessage baseMessage, Object o) {
    }

    @Override
    protected StickyPolicy getCachePolicy() {
        return StickyPolicy.KEEP_ALL;
    }

}
