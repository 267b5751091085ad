/*
 * Shows a countdown button with an arrow, a lock or cup icon and a time label, backed by an
 * Android CountDownTimer and a timer atlas animation drawn behind it. update stores the duration,
 * restarts or stops the timer and swaps the icon. Each tick writes the formatted remaining time
 * into the label, and every eighth tick restarts the background animation through resetTicks. The
 * timer is created and cancelled on the UI thread.
 */
package alnovio;

import android.os.CountDownTimer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.libGDX.activities.DPGameGdxFragment;
import com.telletia.infra.application.BaseApplication;

public class CountdownWidget extends AnimatedGroup
{

	public CountdownWidget(final SkinWrapper host, long endTime, boolean inited)
	{
		locked = inited;
		this.endTime = endTime;
		this.host = host;

		button = new SkinImageButton(host, "button", "button_glow");

		arrow = new SkinImage(host, "timer_arrow");

		lockIcon = new SkinImage(host, "button_lock");

		ResourceRegion f = AssetManager.getInstance().getFont("Britannic_Bold.ttf", 32);
		LabelStyle style = new LabelStyle(f, Color.WHITE);
		timeLabel = new WrappedLabel("", style);

		setSize(button.getWidth() + lockIcon.getWidth(), button.getHeight());

		// The arrow is centred over the button; with button height 100 and arrow height 20 its y
		// is 100 - 85 - 20 = -5.
		arrow.setPosition(button.getWidth()/2 - arrow.getWidth()/2, getHeight() - (button.getHeight() * .85f) - arrow.getHeight());

		// Only registered here; it loads and starts when resetTicks calls clearCurrent.
		addTimerAnimation();

		updateLockIcon(locked);
	}

	private String lockImageName(boolean locked)
	{
		return locked ? "button_lock" : "button_cup";
	}

	private void updateLockIcon(boolean locked)
	{
		lockIcon.setSkinRegion(host, lockImageName(locked));

		lockIcon.setSize(
				AssetManager.findRegion("Challenge/challenge.atlas", lockImageName(locked)).width,
				AssetManager.findRegion("Challenge/challenge.atlas", lockImageName(locked)).height);

		// 80% of the icon's width overlaps the button's right edge, and it sits 15% of the button
		// height up.
		lockIcon.setPosition(button.getX(Align.right) - lockIcon.getWidth() * 0.8f, button.getY() + button.getHeight()*.15f);
	}

	private void updateTimer(long timeRemaining)
	{
		// -1 stops the timer and shows endTime as a fixed duration.
		if (timeRemaining == -1)
		{
			cancelTimer();
			setTimeText(AppUtil.formatDuration(endTime));
		}
		else
		{
			// The cancel runnable is posted before the one creating the new timer, so the old
			// timer stops first.
			cancelTimer();
			ActivityHolder.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// endTime is the countdown length in milliseconds, ticking once a second;
					// CountDownTimer delivers callbacks through the looper of the thread that
					// creates it, here the UI thread.
					timer = new CountDownTimer(endTime, 1000)
					{
						// This callback will be called each interval until the timer finishes
						@Override
						public void onTick(long millisUntilFinished)
						{
							try
							{
								if (!isGameScreenReady())
								{
									// Once the game screen is gone the timer stops and the label
									// keeps its last text.
									cancelTimer();
								}
								else
								{
									String formatted = AppUtil.formatDuration(millisUntilFinished);
									setTimeText(formatted);
									// tickCount climbs from 0 to 7 over seven ticks and the eighth
									// resets it, restarting the animation every eight seconds.
									if (tickCount >= TICK_LIMIT)
									{
										resetTicks();
									}
									else
									{
										tickCount++;
									}
								}
							}
							catch (Exception e)
							{
								BaseApplication.reportErrorWithInfo(e, new String[]{"Crash on Mini Timer onTick() Method"});
							}

						}

						// Callback upon timer completing.
						@Override
						public void onFinish()
						{
							setTimeText(AppUtil.formatDuration(0));
						}
					};
					timer.start();
				}
			});
		}
	}


	final boolean isGameScreenReady()
	{
		// True only when the activity, its game fragment, the game and its screen all exist.
		boolean r = false;
		ChannelMenuActivity cma = ActivityHolder.getChannelMenuActivity();
		if (cma != null)
		{
			DPGameGdxFragment fragment = cma.getGameGdxFragment();
			if (fragment != null)
			{
				GameTableScreen screen = fragment.getGame();
				if (screen != null && screen.getScreen() != null)
				{
					r = true;
				}
			}
		}
		return r;
	}

	private void addTimerAnimation()
	{
		ActionParams params = new ActionParams(this);
		// Frame duration 0.06 s; with no text set, registerAnimation keys it by the atlas path.
		params.alpha = .06f;
		params.altText = "Challenge/Animations/timer_anim.atlas";
		params.order = DrawOrder.BEHIND;
		registerAnimation(params);
	}

	final void resetTicks()
	{
		// clearCurrent reloads every registered animation, restarting the timer animation.
		clearCurrent();
		tickCount = 0;
	}


	private void setTimeText(String text)
	{
		timeLabel.setText(text);

		timeLabel.setSize(timeLabel.getTextBounds().width, timeLabel.getTextBounds().height);

		timeLabel.setX(button.getX(Align.center) - timeLabel.getTextBounds().width / 2);

		timeLabel.setY(button.getY(Align.center) - timeLabel.getTextBounds().height / 2);
	}

	@Override
	public boolean canStart()
	{
		return true;
	}

	@Override
	public void addActors()
	{
		addActor(button);

		addActor(arrow);

		addActor(lockIcon);

		addActor(timeLabel);
	}

	@Override
	public float getLeftInset()
	{
		return 0 + getWidth() * 0.1f;
	}

	@Override
	public float getYOffset()
	{
		// Needs a parent; puts the group's top edge at 85% of the parent's height.
		return (getParent().getHeight() * .85f) - getHeight();
	}

	private final static int TICK_LIMIT = 7;

	private SkinImageButton button;
	private SkinImage arrow;
	private SkinImage lockIcon;
	private WrappedLabel timeLabel;
	int tickCount;
	private final SkinWrapper host;
	CountDownTimer timer;
	private boolean locked;

	long endTime;

	@Override
	public void dispose()
	{
		Logger.debug("ChallengeLog", new Object[]{"MINI TIMER() DISPOSE WAS called "});
		cancelTimer();
		super.dispose();
	}


	public void update(boolean locked, long endTime, long timeRemaining)
	{
		this.endTime = endTime;
		updateTimer(timeRemaining);
		// Compared before assignment, so the icon is reloaded only when the lock state changes.
		if(this.locked != locked)
			updateLockIcon(locked);
		this.locked = locked;
	}

	public void cancelTimer()
	{
		ChannelMenuActivity cma = ActivityHolder.getChannelMenuActivity();
		if (cma != null)
		{
			cma.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (timer != null)
					{
						timer.cancel();
						timer = null;
					}
				}
			});
		}
		else if (timer != null)
		{
			// Without the activity, the timer is cancelled on the calling thread.
			timer.cancel();
			timer = null;
		}
	}
}
