/*
 * Renders one timed challenge inside a progress view: a cup or lock sprite, a bonus price with a
 * chip, a countdown label and, once the main time runs out, an extra-time offer with stay-in and
 * give-up buttons. New server data enters through updateData. When the lock state flips,
 * updateData first runs the host through a hide and show cycle. Otherwise it applies the
 * differences at once through handleDataChange. Timing runs from startTimer to scheduleCountdown,
 * which posts a TimerStarter to the UI thread; ticks land in showTimeLeft and the finish
 * lands in onCountdownFinished. The flags useOffBar, inAnimation, timePassed, deactiveButtons and
 * waitingForResults are shared with the listener classes and decide which branch each callback
 * takes.
 */
package alnovio;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.telletia.holdem.application.TelletiaPokerApplication;

import java.util.Arrays;

public class ChallengeBar extends ProgressView {

    /**
     * The screen scale multiplied by 0.85, the same factor given to the price label's setScale, so
     * text-bounds widths convert to drawn widths; a screen scale of 2 gives 1.7.
     */
    public static final float PRICE_SCALE = ScreenSize.fontScale() * 0.85f;
    /**
     * Set true when the countdown finishes and back to false once handleExtraTimeMode has chosen a
     * branch; while it is true, the stay-in and give-up listeners ignore releases.
     */
    boolean deactiveButtons;

    /**
     * Set after a stay-in or give-up choice; the next updateData then shows the challenge whatever
     * the host's createListener() returns, and clears this flag.
     */
    boolean waitingForResults;
    /**
     * Remaining milliseconds as last reported by a tick, 0 after finish, or the whole duration
     * when no start time is known.
     */
    public long timeLeftMillis;


    // about timer
    private WrappedLabel timerLabel;
    /**
     * -1 means no extra-time period has been computed; showBonusRow draws the bonus row only while it
     * is -1, and the stay-in path resets it to -1.
     */
    long extraTime = -1;
    private final AssetManager fontManager = AssetManager.getInstance();
    private WrappedLabel getLabel;

    /**
     * At most one live timer: TimerStarter creates it on the UI thread, and cancelCountdown cancels
     * and clears it before every new schedule.
     */
    CountDownTimer countDownTimer;
    private SkinImage cupSprite;
    private WrappedLabel priceLabel;
    private SkinImage chipSprite;
    private BitmapFont font2;
    LabeledButton positiveButton;
    LabeledButton negativeButton;
    /**
     * Latest data handed to updateData; it can be ahead of session until handleDataChange or the
     * lock-change chain makes it current, and it is filled from session when still null.
     */
    ChallengeInfo challengeData;
    /**
     * True when the countdown ended while a progress animation was pending; the extra-time step
     * then waits for onProgressEnded or for an update with unchanged progress.
     */
    private boolean timePassed;
    public static int activeCount;

    /**
     * True when the last applied tips had two or more lines; UpdateElseListener then leaves the
     * challenge shown instead of hiding it again.
     */
    boolean multiLineText;


    private SkinImage lockHookSprite;

    public ChallengeBar(ChallengeInfo challengeData, ChallengeView host) {
        super(challengeData, host);
        // The cup must be created, added and positioned before showBonusRow, because the GET label is
        // placed from the cup's anchor and the chip from the cup's y.
        cupSprite = new SkinImage(atlas, "cup");
        chipSprite = new SkinImage(atlas, "chip");
        lockHookSprite = new SkinImage(atlas, "lock_hook");

        addActor(cupSprite);
        updateCupImage(challengeData.locked);
        startTimer(session.startTime, session.duration);
        showBonusRow();
        activeCount = 0;
    }

    private void showBonusRow() {
        Logger.debug("ChallengeLog", "initBonusAmount() bonusAmount = " + session.bonusAmount + " extraTime = " +
                extraTime);
        // The bonus row is drawn only for a positive bonus, and only while startTimer has not
        // switched to extra time; updateChipStyle comes last because it places the chip against
        // the price label's right edge.
        if (session.bonusAmount > 0 && extraTime == -1) {
            showGetLabel();
            showBonusAmount(session.bonusAmount);
            updateChipStyle(session.locked);
        }
    }


    /**
     * Swaps the region between "lock" and "cup", sizes the sprite to that atlas region, positions
     * it from the progress meter's anchors and puts its origin at the top centre.
     */
    void updateCupImage(boolean locked) {
        this.cupSprite.setSkinRegion(atlas, getCupTextureName(locked));
        this.cupSprite.setSize(AssetManager.getRegion("Challenge/challenge.atlas", getCupTextureName(locked)).width,
                AssetManager.getRegion("Challenge/challenge.atlas", getCupTextureName(locked)).height);
        this.cupSprite.setPosition(progressMeter.getX(Align.right) - cupSprite.getWidth() * 0.45f,
                progressMeter.getY(Align.bottom) - cupSprite.getHeight() * 0.1f);
        this.cupSprite.setOrigin(cupSprite.getWidth() / 2, cupSprite.getHeight());

        // A locked cup gets the hook sprite at its corner. On unlock, the hook is removed only if
        // this view holds it (the constructor runs this before the view is on a stage).
        if (locked) {
            lockHookSprite.setPosition(cupSprite.getX(), cupSprite.getY());
            addActor(lockHookSprite);
        } else if (isAscendantOf(lockHookSprite)) {
            removeActor(lockHookSprite);
        }
    }

    private String getCupTextureName(boolean locked) {
        return locked ? "lock" : "cup";
    }

    private String getChipTextureName(boolean locked) {
        return locked ? "chip_lock" : "chip";
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        playShakeAnimation();
        if (visible && ((ChallengeView) host).createListener()) {
            host.setChallengeVisible(true, true, 0, 0.6f, false, null);
        }

    }

    /**
     * Builds an eleven-step sequence on the cup. The first argument of each step alternates in
     * sign and shrinks from 16 to 3, and the delay built from 0.2 sits after the first step.
     */
    protected void playShakeAnimation() {
        DelayAction delay = Actions.delay(0.2f);
        SequenceAction sequence = Actions.sequence(
                Actions.rotateBy(-16f, 0.4f, Interpolation.sineOut),
                delay,
                Actions.rotateBy(16.0f, 0.15f, Interpolation.sineIn),
                Actions.rotateBy(15.2f, 0.15f, Interpolation.sineOut),
                Actions.rotateBy(-15.2f, 0.1f, Interpolation.sineIn),
                Actions.rotateBy(-10f, 0.1f, Interpolation.sineOut),
                Actions.rotateBy(10.f, 0.2f, Interpolation.sineIn),
                Actions.rotateBy(6.7f, 0.2f, Interpolation.sineOut),
                Actions.rotateBy(-6.7f, 0.1f, Interpolation.sineIn),
                Actions.rotateBy(-3.f, 0.1f, Interpolation.sineOut),
                Actions.rotateBy(3.f, 0.2f, Interpolation.sineIn)
        );

        cupSprite.addAction(sequence);
    }


    /**
     * The timer label is created once at size 32. With a start time and a duration, the time left
     * is computed; with only a duration, the full duration is shown and any timer is stopped.
     */
    private void startTimer(long startTime, long duration) {
        Logger.debug("ChallengeLog", "startTime = " + startTime + " duration = " + duration);
        if (timerLabel == null) {
            font2 = fontManager.getFont("Britannic_Bold.ttf", 32);
            labelStyle = new LabelStyle(font2, Color.WHITE);
            timerLabel = new WrappedLabel("", labelStyle);
            timerLabel.setPosition(getWidth() * 0.12f - timerLabel.getTextBounds().width / 2,
                    getY(Align.center) - timerLabel.getTextBounds().height / 2);
            addActor(timerLabel);
        }
        timerLabel.setVisible(true);

        if (startTime != -1 && duration != -1) {
            long timeElapsedFromStartingChallenge = System.currentTimeMillis() - startTime;
            // With a start 10,000 ms ago and a duration of 60,000, timeLeft is 50,000 and a
            // countdown starts.
            long timeLeft = duration - timeElapsedFromStartingChallenge;
            if (timeLeft > 0) {
                Logger.debug("ChallengeLog", " timeLeftFromStartedChallenge: " +
                        timeElapsedFromStartingChallenge + " time: " + timeLeft);
                scheduleCountdown(timeLeft);
            } else {
                // challenge time is over: whatever is left goes to the extra time
                extraTime = ((session.extraTimeDuration * 1000L) - (timeElapsedFromStartingChallenge - duration));
                addExtraTimeBar(extraTime);
            }

        } else if (duration != -1) {
            final String time = AppUtil.formatDuration(duration);
            timeLeftMillis = duration;
            showTimeLeft(time);
            cancelCountdown();
        }
    }


    /**
     * Any running timer is cancelled first so two countdowns never run together. Creation is
     * posted to the UI thread because a CountDownTimer delivers its callbacks through a Handler on
     * the thread that built it.
     */
    private void scheduleCountdown(long timeLeftMillis) {
        cancelCountdown();
        if (timeLeftMillis >= 0) {
            ActivityHolder.getActivity().runOnUiThread(
                    new TimerStarter(this, timeLeftMillis));
        }
    }

    /**
     * The milliseconds left while a countdown runs, or -1 when none runs (the action button then
     * shows its time as fixed text).
     */
    long getTimerRemaining() {
        return countDownTimer != null ? timeLeftMillis : -1;
    }

    /**
     * Only cancels and drops the countdown; it does nothing when no timer exists.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Reached from ExtraTimeCountdown.onFinish; the offer buttons are blocked until
     * handleExtraTimeMode has picked its branch.
     */
    final void onCountdownFinished() {
        deactiveButtons = true;
        Logger.debug("ChallengeLog", "onTimerFinish , mNewDataIsWaitingToBeProcessed = " +
                inAnimation);
        handleExtraTimeMode();

    }

    /**
     * Outside extra time, it shows the offer with session.extraTimeDuration converted to ms, unless a
     * progress animation is pending; in that case it sets timePassed and waits. When the
     * extra-time countdown itself ends, it removes the offer and dismisses the challenge.
     */
    private void handleExtraTimeMode() {
        if (!useOffBar) {
            if (!inAnimation) {
                Logger.debug("ChallengeLog", "handelExtraTimeMode FIRST IF");
                showExtendTimeBar(toMillis(session.extraTimeDuration));
                timePassed = false;
            } else if (inAnimation) {
                Logger.debug("ChallengeLog", "handelExtraTimeMode ELSE  IF");
                timePassed = true;
            }
            deactiveButtons = false;
        } else if (useOffBar) {
            Logger.debug("ChallengeLog", "handelExtraTimeMode LAST  IF");
            removeExtraTimeBar(true);
            deactiveButtons = false;
        }
    }


    /**
     * Called by ProgressEndedListener after the progress animation. If the time has not run out,
     * or the target is reached, the challenge may be hidden; otherwise the deferred extra-time
     * step runs now.
     */
    void onProgressEnded(ChallengeInfo challengeData) {
        final int progress = challengeData.progress;
        final int target = challengeData.targetValue;
        Logger.debug("ChallengeLog", "onProgressEnded mTimePassed =  " +
                timePassed + " Progress = " + progress + " Target = " + target);

        if (!timePassed || session.progress == session.targetValue) {
            if (((ChallengeView) host).createListener() || ((ChallengeView) host).createListener()) {
                Logger.debug("ChallengeLog", "hideChallenge() called from onProgressEnded in the END");
                host.setChallengeVisible(true, true, 0, 0.6f, false, null);
            }

        } else {
            handleExtraTimeMode();

        }

    }


    /**
     * Hides the host with its remove flag set; RemoveExtraTimeListener then restores the normal
     * state and sends a dismiss only when dismiss is true.
     */
    void removeExtraTimeBar(final boolean dismiss) {
        Logger.debug("ChallengeLog", "hiding in removeExtraTimerBar");
        host.setChallengeVisible(false, true, 0, 0.6f, true, new RemoveExtraTimeListener(this, dismiss));
    }


    final void hideExtendBarButtons() {
        removeActor(positiveButton);
        removeActor(negativeButton);
        Logger.debug("ChallengeLog", "hiding from hideExtendBarButtons");
    }

    /**
     * Called on every tick; it writes the formatted time and centres the label at 12% of the width
     * and 62% of the height, not at the anchor startTimer first used.
     */
    void showTimeLeft(String timeLeft) {
        if (!timerLabel.isVisible()) {
            timerLabel.setVisible(true);
        }

        timerLabel.setText(timeLeft);
        timerLabel.setX(getWidth() * 0.12f - timerLabel.getWidth() / 2);
        timerLabel.setY(getHeight() * 0.62f - timerLabel.getHeight() / 2);
    }


    /**
     * -1 means no amount. The font follows session.locked, and each call builds and adds a new
     * label.
     */
    private void showBonusAmount(long bonusAmount) {
        if (bonusAmount != -1) {
            if (session.locked) {
                font2 = fontManager.loadFont("price_font_off.fnt", "price_font_off.png");
            } else {
                font2 = fontManager.loadFont("price_font.fnt", "price_font.png");
            }
            labelStyle = new LabelStyle(font2, font2.getColor());
            priceLabel = new WrappedLabel(MoneyFormat.formatCompact(bonusAmount), labelStyle);
            priceLabel.setScale(0.85f);
            layoutBonusAmount();
            addActor(priceLabel);
        }

    }

    /**
     * Recreates the label when it is missing or off the stage, then sets the new text and lays it
     * out again.
     */
    private void updateBonusAmount(long newBonusAmount) {
        if (newBonusAmount != -1 && newBonusAmount != session.bonusAmount) {
            if (priceLabel == null || !isAscendantOf(priceLabel)) {
                showBonusAmount(newBonusAmount);
            }
            priceLabel.setText(MoneyFormat.formatCompact(newBonusAmount));
            layoutBonusAmount();
        }
    }

    /**
     * x is the GET label's anchor; y is lowered by 35% of the gap between the label height and the
     * scaled text height: a height of 60 and a text height of 40 at scale 1 give (60 − 34) × 0.35
     * = 9.1.
     */
    private void layoutBonusAmount() {
        if (getLabel == null) {
            showGetLabel();
        }

        priceLabel.setX(getLabel.getX(Align.right));
        float heightRatio = (priceLabel.getHeight() - priceLabel.getTextBounds().height * ScreenSize.fontScale() * 0.85f) * 0.35f;
        priceLabel.setY(getLabel.getY() - heightRatio);

    }

    /**
     * Restyles only an existing price label; without one, it just records the style for later
     * labels.
     */
    void updatePriceFont(boolean locked) {
        if (locked) {
            font2 = fontManager.loadFont("price_font_off.fnt", "price_font_off.png");
        } else {
            font2 = fontManager.loadFont("price_font.fnt", "price_font.png");
        }
        labelStyle = new LabelStyle(font2, font2.getColor());
        if (priceLabel != null) {
           priceLabel.setStyle(labelStyle);
        }

    }

    /**
     * Each call builds a fresh GET label from the cup's position, so the cup must already be laid
     * out.
     */
    private void showGetLabel() {
        font2 = fontManager.getFont("Britannic_Bold.ttf", 25);

        labelStyle = new LabelStyle(font2, Color.WHITE);
        getLabel = new WrappedLabel("GET", labelStyle);
        float getLabelX = cupSprite.getX(Align.right) - cupSprite.getWidth() * 0.08f;
        float getLabelY = cupSprite.getY() + cupSprite.getHeight() * 0.1f;

        getLabel.setPosition(getLabelX, getLabelY);
        if (!isAscendantOf(getLabel)) {
            addActor(getLabel);
        }

    }


    /**
     * If no price row exists yet, it builds GET and price from challengeData.bonusAmount before
     * placing the chip.
     */
    void updateChipStyle(boolean locked) {
        this.chipSprite.setSkinRegion(atlas, getChipTextureName(locked));
        this.chipSprite.setSize(AssetManager.getRegion("Challenge/challenge.atlas", getChipTextureName(locked)).width,
                AssetManager.getRegion("Challenge/challenge.atlas", getChipTextureName(locked)).height);
        if (priceLabel == null) {
            Logger.debug("ChallengeLog", "updateChipStyle() price==null");
            showGetLabel();
            showBonusAmount(challengeData.bonusAmount);
        }

        // Takes 60% of the horizontal slack between the label width and its scaled text: a width
        // of 200 and a text of 100 × 1.7 = 170 give a padding of 18, so the chip sits at x + 182.
        float padding = (priceLabel.getWidth() - (priceLabel.getTextBounds().width * PRICE_SCALE)) * 0.6f;
        chipSprite.setPosition(priceLabel.getX()
                        + priceLabel.getWidth()
                        - padding,
                cupSprite.getY());
        if (!isAscendantOf(chipSprite)) {
            addActor(chipSprite);
        }
    }


    /**
     * Rebuilds the bonus row only when both labels are missing, reveals what exists and refreshes
     * the counter from session.
     */
    final void showChallengeElements() {
        if (priceLabel == null && getLabel == null) {
            showBonusRow();
        }
        if (priceLabel != null) {
            priceLabel.setVisible(true);
        }
        if (getLabel != null) {
            getLabel.setVisible(true);
        }
        if (chipSprite != null) {
            chipSprite.setVisible(true);
        }

        if (counterLabel != null) {

            counterLabel.setVisible(true);
            updateCounterText(session.progress, session.targetValue);
        }

        ((ChallengeView) host).topButton.setVisible(true);
        ((ChallengeView) host).closeButton.setVisible(true);

    }

    /**
     * Mirror of showChallengeElements, used while the extra-time offer takes over the bar.
     */
    private void hideChallengeElements() {
        if (priceLabel != null) {
            priceLabel.setVisible(false);
        }
        if (getLabel != null) {
            getLabel.setVisible(false);
        }
        if (chipSprite != null) {
            chipSprite.setVisible(false);
        }
        if (counterLabel != null) {
            counterLabel.setVisible(false);
        }

        ((ChallengeView) host).topButton.setVisible(false);
        ((ChallengeView) host).closeButton.setVisible(false);
    }


    /**
     * A locked challenge with target 0 gets the wait message instead of an offer. The message is
     * also stored in session.titles, so restoring tips keeps it, and the counter and progress are
     * zeroed.
     */
    private void showExtendTimeBar(final long finalExtraTime) {
        if (challengeData == null) {
            challengeData = session;
        }
        timePassed = false;
        Logger.debug("ChallengeLog", "showExtendTimeBar eventEnded  extraTime = " + finalExtraTime +
                "Lock = " + challengeData.locked);

        // either show the WAIT_FOR_NEXT_HAND message or the extra time offer
        if (challengeData.locked && challengeData.targetValue == 0) {
            Logger.debug("ChallengeLog", "setting WAIT_FOR_NEXT_HAND message");
            TelletiaPokerApplication app = TelletiaPokerApplication.getInstance();
            BalanceManager gameState = app.getGameState();
            setTips(new String[]{gameState.localize("WAIT_FOR_NEXT_HAND")});
            session.titles = new String[]{gameState.localize("WAIT_FOR_NEXT_HAND")};
            timerLabel.setVisible(false);
            updateCounterText(0, 0);
            updateProgress(0, 0, false, null);
            if (host != null) {
                host.showChallenge2(true, 0.1f, new ShowExtendTimeListener(this));
            }
        } else {
            // An unlocked challenge, a target of 0 or any progress hides the host, and
            // AddExtraTimeListener builds the offer afterwards; a locked challenge with target > 0
            // and zero progress shows nothing.
            if (!session.locked || challengeData.targetValue == 0 || challengeData.progress != 0) {
                Logger.debug("ChallengeLog", "hideChallenge() called from showExtendTimeBar");
                host.setChallengeVisible(false, true, 0, 0.6f, true, new AddExtraTimeListener(this, finalExtraTime));
            } else {
                Logger.debug("ChallengeLog", "showExtendTimeBar in targetValue is 0 and locked is true");
            }
        }
    }

    void addExtraTimeBar(final long extraTime) {
        inAnimation = false;

        if (challengeData == null) {
            challengeData = session;
        }

        final boolean thresHoldLimit;

        // A threshold of 0 always qualifies; otherwise progress must reach threshold × target, so
        // with a product of 5, a progress of 4 fails and 5 qualifies.
        if (challengeData.extraTimeThreshold == 0) {
            thresHoldLimit = true;
        } else if (challengeData.progress < (challengeData.extraTimeThreshold * session.targetValue)) {
            thresHoldLimit = false;
        } else {
            thresHoldLimit = true;
        }
        Logger.debug("ChallengeLog", "adding Extra Time , progress = " + challengeData.progress +
                " target = " + challengeData.targetValue + "Treshhold " + thresHoldLimit);
        // The offer is built only when extraTime is set, some of it is left and the threshold is
        // reached. Default button texts replace empty server texts, and the countdown runs for
        // extraTime. useOffBar becomes true, so the next finish takes the removal branch.
        if (challengeData.extraTimeDuration != -1 && extraTime > 0 && thresHoldLimit) {

            completed = true;
            ViewHelper.trackEvent(challengeData, "Failed", "> Threshold");
            hideChallengeElements();
            ButtonData leftButtonData = new ButtonData();
            leftButtonData.skin = atlas;
            leftButtonData.up = "buy_bt_normal";
            leftButtonData.down = "buy_bt_press";

            ButtonData rightButtonData = new ButtonData();
            rightButtonData.skin = atlas;
            rightButtonData.up = "give_up_by_normal";
            rightButtonData.down = "give_up_by_press";

            font2 = fontManager.getFont("Britannic_Bold.ttf", 32);
            ResourceRegion font4 = fontManager.getFont("Britannic_Bold.ttf", 26);
            LabelStyle labelStyle1 = new LabelStyle(font4, Color.WHITE);
            ResourceRegion font = fontManager.getFont("Britannic_Bold.ttf", 36);
            LabelStyle labelStyle2 = new LabelStyle(font, Color.WHITE);
            positiveButton = new LabeledButton(leftButtonData, labelStyle2, (TextUtils.isEmpty(session.positiveButtonTitle)) ?
                    "STAY IN!" : session.positiveButtonTitle);
            negativeButton = new LabeledButton(rightButtonData, labelStyle1, (TextUtils.isEmpty(session.negativeButtonTitle)) ?
                    "GIVE UP" : session.negativeButtonTitle);
            layoutExtendButtons();

            addActor(positiveButton);
            addActor(negativeButton);
            positiveButton.addListener(new PositiveButtonListener(this));
            negativeButton.addListener(new NegativeButtonListener(this));
            scheduleCountdown(extraTime);
            updateCounterText(challengeData.progress, challengeData.targetValue);
            if (counterLabel != null) {
                counterLabel.setText("");
            }
            setTips(new String[]{session.extraTimeTitle});

            host.showChallenge2(true, 0f, null);
            Logger.debug("ChallengeLog", "ExtraTime is true");
            useOffBar = true;

            String skinName = useOffBar ? "progress_bar_off" :
                    "progress_bar_blue9";

            progressMeter.getStyle().knobBefore =
                    new TextureRegionDrawable(atlas.getRegion(skinName));

        } else {
            Logger.debug("ChallengeLog", "ExtraTimeBar below treshHold");
            String thresHoldLimitString = null;

            if (thresHoldLimit) {
                thresHoldLimitString = "< Threshold";

            } else {
                thresHoldLimitString = "> Threshold";
            }


            ViewHelper.trackEvent(challengeData, "Failed", thresHoldLimitString);

            // The challenge shown is the latest data, which session may not have caught up with.
            AppPlayer playerService = TelletiaPokerApplication.getInstance().getPlayer();
            playerService.dismissChallenge(challengeData.id);


            Logger.debug("ChallengeLog", "ExtraTime is false from addextraTimeBar");
            useOffBar = false;
        }
    }

    private long toMillis(long seconds) {
        return seconds * 1000;
    }

    /**
     * Stay-in is centred at 89% of the bar width and give-up sits near the left edge; both are
     * centred at 60% of the bar height. This reruns after a text change because button width
     * follows the text.
     */
    private void layoutExtendButtons() {
        positiveButton.setPosition(barBackground.getWidth() * 0.89f
                - positiveButton.getWidth() / 2, (barBackground.getHeight() * 0.6f - positiveButton.getHeight() / 2));
        negativeButton.setPosition(barBackground.getX() + negativeButton.getWidth() * 0.13f,
                (barBackground.getHeight() * 0.6f - negativeButton.getHeight() / 2));

    }

    @Override
    public void updateData(ChallengeInfo newChallengeData) {
        inAnimation = false;
        challengeData = newChallengeData;
        Logger.debug("ChallengeLog", "received new data");
        if (session.locked != newChallengeData.locked && host != null) {
            Logger.debug("ChallengeLog", "hiding challenge from updateData != locked");
            host.setChallengeVisible(true, false, 0f, 0.4f, false,
                    new UpdateDataListener(this));
        } else {
            if (!session.equals(newChallengeData)) {
                Logger.debug("ChallengeLog", "received new data SECOND- not equals to previous data ");
                handleDataChange(newChallengeData);
            }
            // session is replaced only after handleDataChange, which compares the old session with
            // the new data.
            session = newChallengeData;
            inAnimation = false;
            Logger.debug("ChallengeLog",
                    "-------------------mChallengeData = newChallengeData-----------------------");
            if (!((ChallengeView) host).createListener() || waitingForResults) {
                Logger.debug("ChallengeLog",
                        "show challenges from UpdateData (ChallengeBase)" +
                                "mChallengeProgressBase).isUserClosedButton() "
                                + ((ChallengeView) host).createListener() +
                                "wait for results " + waitingForResults);
                waitingForResults = false;
                host.showChallenge2(true, 0f, null);
            }
        }
    }


    /**
     * Compares session field by field with the new data, in this order: timer, bonus, tips, range,
     * progress. During extra time only the offer fields are refreshed.
     */
    void handleDataChange(ChallengeInfo newChallengeData) {
        if ((useOffBar)) {
            Logger.debug("ChallengeLog", "in Extra time ----------------> returning");
            updateExtraTimeData(newChallengeData);
        } else {
            // A new start time restarts the timer; "Started" is tracked only for an unlocked
            // challenge with a real start time.
            if (session.startTime != newChallengeData.startTime) {
                // start challenges
                if (!newChallengeData.locked
                        && newChallengeData.startTime > -1) {
                    ViewHelper.trackEvent(newChallengeData, "Started");
                }
                startTimer(newChallengeData.startTime, newChallengeData.duration);
            }
            if (session.bonusAmount != newChallengeData.bonusAmount) {
                updateBonusAmount(newChallengeData.bonusAmount);
            }

            if (!Arrays.equals(session.titles, newChallengeData.titles)) {

                if (newChallengeData.titles != null && newChallengeData.titles.length >= 2) {
                    multiLineText = true;
                } else {
                    multiLineText = false;
                }

                Logger.debug("ChallengeLog", "setting new text");
                setTips(newChallengeData.titles);

            }
            if (session.targetValue != newChallengeData.targetValue) {
                progressMeter.setRange(0, newChallengeData.targetValue);
                updateCounterText(newChallengeData.progress, newChallengeData.targetValue);
            }
            // Progress animates when it changed, or when the lock changed with equal progress; the
            // listener calls onProgressEnded afterwards.
            if (session.progress != newChallengeData.progress || (session.progress == newChallengeData.progress &&
                    session.locked != challengeData.locked)) {
                blocked = true;
                ChallengeInfo dataStore = newChallengeData;
                final ProgressEndedListener progressListener = new ProgressEndedListener(this, dataStore);
                updateProgress(newChallengeData.progress, newChallengeData.targetValue, true, progressListener);
                updateCounterText(newChallengeData.progress, newChallengeData.targetValue);
            } else if (timePassed && session.progress == newChallengeData.progress) {
                Logger.debug("ChallengeLog", "eventEnded on progressListener in ELSE calling handel extra time");
                handleExtraTimeMode();

            }

        }
    }


    /**
     * While inAnimation is true, handleExtraTimeMode defers by setting timePassed instead of
     * showing the offer.
     */
    public void setNewDataWaiting(boolean newDataWaiting) {
        this.inAnimation = newDataWaiting;
    }

    private void updateExtraTimeData(ChallengeInfo newChallengeData) {

        if (session.extraTimeTitle != newChallengeData.extraTimeTitle) {
            setTips(new String[]{newChallengeData.extraTimeTitle});
        }
        if (session.extraTimeDuration != newChallengeData.extraTimeDuration) {
            scheduleCountdown(toMillis(newChallengeData.extraTimeDuration));
        }
        if (session.negativeButtonTitle != newChallengeData.negativeButtonTitle) {
            negativeButton.setText(newChallengeData.negativeButtonTitle);
            layoutExtendButtons();
        }
        if (session.positiveButtonTitle != newChallengeData.positiveButtonTitle) {
            positiveButton.setText(newChallengeData.positiveButtonTitle);
            layoutExtendButtons();
        }
        if (session.targetValue != newChallengeData.targetValue) {
            progressMeter.setRange(0, newChallengeData.targetValue);
            updateCounterText(newChallengeData.progress, newChallengeData.targetValue);
        }
    }
    /**
     * Returns the last applied data, not data still waiting on the lock-change chain.
     */
    public ChallengeInfo getChallengeData() {
       return session;

    }
}
