/*
 * Shows an in-app bonus popup with a title, subtitle, message, the bonus amount and the next bonus
 * amount. Each amount appears as text or as an icon loaded by an image request. The constructor
 * registers for ACCOUNT_BALANCE_UPDATE. When that message arrives, coins fly from the amount icon
 * to the host activity's top menu, and onCoinsCleared lifts the hold on balance updates, refreshes
 * the balances and dismisses. dismiss releases the animator, disposes the sound subscription and
 * unregisters from the event bus.
 */
package alnovio;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.infra.activities.base.BaseActivity;

public class InappBonusDialog extends BaseDialog implements CoinAnimationCallback, TourDialogCallback, MessageReceiver {

    /**
     * These request keys pair each loaded image with its view. onImageLoaded compares against the
     * same literal strings, so these values must stay equal to them.
     */
    private final String amountImageKey = "AmountImageId";
    private final String nextAmountImageKey = "NextAmountImageId";

    private TextView titleView;
    private TextView subtitleView;
    private TextView messageView;
    private TextView amountView;
    private TextView nextAmountView;
    private ImageView amountIconView;
    private ImageView nextIconView;
    private ImageView topAnimationView;
    private Bitmap amountBitmap;
    private Bitmap nextAmountBitmap;

    private CoinAnimator animator;
    private BaseActivity activity;

    /**
     * Registered in the constructor and unregistered in dismiss, so messages reach onMessage
     * between construction and dismiss.
     */
    private final EventBus eventRegistration;
    protected SoundItem subscription = null;

    public InappBonusDialog(BaseActivity context, Popup model) {
        super(context, model, R.style.CurrencyChangeDialog);
        this.activity = context;
        this.animator = new CoinAnimator(context, this);
        eventRegistration = new EventBus(this);
        eventRegistration.register(ErrorType.ACCOUNT_BALANCE_UPDATE);
    }

    @Override
    protected void bindViews() {

        titleView = (TextView)findViewById(R.id.inappBonusPopupTitle);
        subtitleView = (TextView)findViewById(R.id.inappBonusPopupSubtitle);
        messageView = (TextView)findViewById(R.id.inappBonusPopupMessage);
        amountIconView = (ImageView) findViewById(R.id.inappBonusPopupAmountIcon);
        nextIconView = (ImageView) findViewById(R.id.inappBonusPopupNextIcon);
        amountView = (TextView) findViewById(R.id.inappBonusPopupAmount);
        nextAmountView = (TextView) findViewById(R.id.inappBonusPopupNextAmount);
        topAnimationView = (ImageView) findViewById(R.id.inappBonusPopupTopAnimation);

    }

    @Override
    protected void setupListeners() {

        super.setupListeners();
        // Set after the base call, so this listener replaces any click listener that call put on
        // the primary button.
        getPrimaryButton().setOnClickListener(new InappCollectClickListener(this));
    }

    @Override
    protected View getBackgroundView() {
        return findViewById(R.id.inappBonusPopupBG);
    }

    @Override
    protected View getCollectButton() { return findViewById(R.id.inappBonusPopupCollectBtn); }

    @Override
    protected View getSecondaryView() {
        return null;
    }

    @Override
    protected View getCloseButton() { return findViewById(R.id.inappBonusPopupCloseButton); }

    @Override
    protected void onBeforeShow() {
    }

    @Override
    protected void onShow() {
        bindData();
        // The top image animates only when its drawable is an AnimationDrawable; any other
        // drawable stays still.
        if (topAnimationView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable)topAnimationView.getDrawable()).start();
        }
    }

    @Override
    protected void loadImages() {

        InAppBonusItem item = (InAppBonusItem) getModel();
        // Each icon is requested only when its URL is present, and the result comes back through
        // onImageLoaded under the matching key.
        if (item.inAppBonus.nextBonusTypeIconUrl != null) {
            requestImage(item.inAppBonus.nextBonusTypeIconUrl, nextAmountImageKey);
        }

        if (item.inAppBonus.bonusTypeIconUrl != null) {
            requestImage(item.inAppBonus.bonusTypeIconUrl, amountImageKey);
        }
    }

    @Override
    protected void bindData() {

        InAppBonusItem item = (InAppBonusItem) getModel();
        // A null model leaves every view as the layout defined it.
        if (item != null) {
            if (item.title != null) {
                titleView.setText(item.title);
            }

            if (item.subtitle != null) {
                subtitleView.setText(item.subtitle);
            }

            if (item.text != null) {
                messageView.setText(getModel().text);
            }

            // Both amount views read the bitmaps as they are at this moment. onImageLoaded later
            // shows an icon but does not redo this text.
            updateAmountView(item);
            updateNextAmountView(item);
        }
    }



    private void updateNextAmountView(InAppBonusItem item) {

        Logger.debug("timerMilo ", "onCoinAnimationDone - updateNextAmountViewWithData");

        // There are three cases. A nextAmount of 0 or less hides both views. With no bitmap, only
        // text with the count and type name is shown. With a bitmap, the icon is shown and the
        // count appears only above 1, so 3 shows the text 3 beside the icon and 1 shows the icon
        // alone.
        if (item.inAppBonus.nextAmount > 0) {
            if (nextAmountBitmap == null) {
                nextAmountView.setVisibility(View.VISIBLE);
                nextAmountView.setText(" " + AppUtil.formatNumber(0, (double) item.inAppBonus.nextAmount) + " " + item.inAppBonus.nextBonusTypeName);
                nextIconView.setVisibility(View.GONE);
            } else {
                if (item.inAppBonus.nextAmount > 1) {
                    nextAmountView.setVisibility(View.VISIBLE);
                    nextAmountView.setText(AppUtil.formatNumber(0, (double) item.inAppBonus.nextAmount) + " ");
                } else {
                    nextAmountView.setVisibility(View.GONE);
                }
                nextIconView.setVisibility(View.VISIBLE);
            }
        } else {
            nextAmountView.setVisibility(View.GONE);
            nextIconView.setVisibility(View.GONE);
        }

    }

    private void updateAmountView(InAppBonusItem item) {

        Logger.debug("timerMilo ", "onCoinAnimationDone - updateAmountViewWithData");

        // Unlike the next amount, this view always stays visible. Without a bitmap it shows the
        // amount and type name; with one it shows the amount only above 1, and a single space
        // otherwise.
        if (amountBitmap == null) {
            String text = " " + AppUtil.formatNumber(0, item.inAppBonus.amount) + " " +
                    (item.inAppBonus.bonusTypeName != null ? item.inAppBonus.bonusTypeName : "");
            amountView.setText(text);
            amountIconView.setVisibility(View.GONE);
        } else {

            if (item.inAppBonus.amount > 1) {
                amountView.setVisibility(View.VISIBLE);
                amountView.setText(" " + AppUtil.formatNumber(0, item.inAppBonus.amount) + " ");
            } else {
                amountView.setVisibility(View.VISIBLE);
                amountView.setText(" ");
            }
            amountIconView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onRequestStarted(ImageEvent response) {
    }

    @Override
    protected void onImageLoaded(ImageEvent response) {

        Logger.debug("timerMilo ", "onCoinAnimationDone - onHttpProgress");

        ImageRequest request = response.getRequest();
        String requestKey = request.getKey();
        // The request result is taken as a Bitmap. DENSITY_NONE makes it draw at its pixel size
        // with no density scaling.
        Bitmap newImage = (Bitmap) request.result.value;

        newImage.setDensity(Bitmap.DENSITY_NONE);

        if (amountIconView != null && requestKey.equals("AmountImageId")) {
            amountBitmap = newImage;
            // The cache key joins this dialog's toString with the image key, so each dialog
            // instance caches its own copies.
            cacheBitmap(toString() + "_" + amountImageKey, amountBitmap);
            amountIconView.setImageBitmap(newImage);
            amountIconView.setVisibility(View.VISIBLE);
        } else if (nextIconView != null && requestKey.equals("NextAmountImageId")) {
            nextAmountBitmap = newImage;
            cacheBitmap(toString() + "_" + nextAmountImageKey, nextAmountBitmap);
            nextIconView.setImageBitmap(newImage);
            nextIconView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onRequestFailed(ImageEvent response) {
    }

    @Override
    protected void onRequestCanceled(ImageEvent response) {
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.inapp_bonus_popup_layout);
    }

    @Override
    protected boolean isDismissTarget(View v) {
        // Only a touch on the root view itself counts as a dismiss touch.
        return v.equals(getRootView());
    }

    private void playCollectAnimation() {

        // Without a bitmap on the amount icon there are no coins to fly: the dialog finishes at once.
        if (!(amountIconView.getDrawable() instanceof BitmapDrawable)) {
            onCoinsCleared();
            return;
        }
        animator.createSource(amountIconView, -1, ((BitmapDrawable)amountIconView.getDrawable()).getBitmap(),
                R.drawable.inapp_bonus_special_bonus_bg);

        // The coins need a target in the top menu, so any host other than DPBaseMenuActivity
        // finishes at once through onCoinsCleared. While the coins fly, balance updates are held
        // back.
        if (activity != null && activity instanceof DPBaseMenuActivity) {
            View targetView = ((DPBaseMenuActivity)activity).getTopMenuView();
            Bitmap targetBitmap = ((DPBaseMenuActivity)activity).getTopMenuBitmap();
            ((DPBaseMenuActivity)activity).shouldAddToBackStack().setUpdatesInhibited(true);
            animator.createTarget(targetView, targetBitmap);

            // fillAfter keeps the content faded out after the animation ends, while the coins are
            // still flying.
            Animation translateRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.currency_change_dialog_fadeout_anim);
            translateRightAnimation.setFillAfter(true);
            findViewById(R.id.inappBonusPopupContent).startAnimation(translateRightAnimation);
            animator.start(-1f, true);
        } else {
            onCoinsCleared();
        }
    }

    @Override
    public void onCoinsCleared() {

        Logger.debug("timerMilo ", "onCoinAnimationDone - onCoinsCleared");

        // The hold is lifted before refreshing, so the new balance shows once the coins land. Both
        // early exits of playCollectAnimation also end here in dismiss.
        if (activity instanceof DPBaseMenuActivity) {
            ((DPBaseMenuActivity)activity).shouldAddToBackStack().setUpdatesInhibited(false);
            ((DPBaseMenuActivity)activity).shouldAddToBackStack().updateBalanceDisplays();
        }
        dismiss();
    }

    private void releaseAnimator() {
        // A second dismiss finds both fields already null and skips them.
        if (animator != null) {
            animator.release();
            animator = null;
        }
    }

    private void disposeSubscription() {
        if (subscription != null) {
            SoundManager.INSTANCE.setState(subscription, SoundCommand.DISPOSE);
            subscription = null;
        }
    }

    @Override
    public void dismiss() {
        // The animator, the sound and the event registration are all released before the base
        // dismiss runs.
        releaseAnimator();
        disposeSubscription();
        eventRegistration.unregisterAll();
        super.dismiss();
    }

    @Override
    public void onTourReset() {
        disposeSubscription();
    }

    @Override
    public String getDialogName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onMessage(MessageKind event, BaseMessage object, Object attachment) {

        // The kind is read from the message object, not from the event parameter. Only kinds in
        // the enum_infra_type group are cast to ErrorType, and only ACCOUNT_BALANCE_UPDATE starts
        // the collect animation.
        MessageKind kind = object.getKind();
        if (kind.getId() == R.id.enum_infra_type) {
            switch ((ErrorType) kind) {
                case ACCOUNT_BALANCE_UPDATE:
                    playCollectAnimation();
                    break;
                default:
                    break;
            }
        }
    }
}
