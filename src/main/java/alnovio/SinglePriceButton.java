/*
 * Shows a price bar with a centred buy button whose label comes from the first dynamic-link
 * overlay offer, or falls back to a plain buy-gold text. The constructor loads the offer, records
 * itself in the static instance and registers for dynamic-link events. A later completion event,
 * posted to the render thread, reloads the offer and relabels the button. canStart builds the bar
 * first, then the button. The static show and hide slide the last-created instance: show proceeds
 * only while active is true and hide only while it is false, and each flips the flag when its
 * slide ends.
 */
package alnovio;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

import java.util.ArrayList;

public class SinglePriceButton extends AnimatedGroup implements EventListener {

    /**
     * The most recently constructed button; the static show and hide act on it, and
     * runPendingActions reports whether one exists.
     */
    static SinglePriceButton instance;
    /**
     * Starts true; show proceeds only while it is true and hide only while it is false, and
     * TransitionRunnable sets it after each slide finishes.
     */
    static boolean active = true;
    private SkinWrapper atlas;
    private LabeledButton buyButton;
    /**
     * The first overlay from the manager, or null when there is none; its link drives both the
     * label and what a click does.
     */
    OverlayItem offer;
    private String amount;
    private String price;
    private SkinImage priceBar;

    public SinglePriceButton(SkinWrapper atlas) {
        super();
        this.atlas = atlas;
        loadOffer();
        instance = this;
        DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this);
    }

    /**
     * With no channel menu activity the layout id stays 1 and the null activity is still passed
     * on; a null or empty list leaves offer null.
     */
    private void loadOffer() {
        ChannelMenuActivity channelMenu = ActivityHolder.getChannelMenuActivity();
        int layoutId = 1;
        if (channelMenu != null) {
            layoutId = channelMenu.getLayoutId();
        }
        ArrayList<OverlayItem> offerList = DynamicLinksManager.INSTANCE.getOverlays(channelMenu, layoutId);
        if (offerList != null && offerList.size() > 0) {
            offer = offerList.get(0);
        } else {
            offer = null;
        }
    }


    /**
     * The price bar must exist before the buy button, since centerButton and getWidth()/getHeight() read its
     * size.
     */
    @Override
    public boolean canStart() {
        createListener();
        createBuyButton();
        return true;
    }

    private void createListener() {
        priceBar = new SkinImage(atlas, "price_bar");
    }

    private void createBuyButton() {
        buyButton = new LabeledButton(createButtonConfig(), createButtonText(), buildButtonLabel());
        // Centring reads both the price bar's and the button's sizes, so the bar from
        // createListener must already exist.
        centerButton();
        buyButton.addListener(new BuyClickListener(this));
    }

    private ButtonData createButtonConfig() {
        ButtonData config = new ButtonData();
        config.skin = atlas;
        config.up = "buy_bt_green";
        config.down = "buy_bt_green_press";
        return config;
    }

    private LabelStyle createButtonText() {
        ResourceRegion region = AssetManager.getInstance().loadFont("button_text.fnt", "button_text.png");
        LabelStyle style = new LabelStyle(region, Color.WHITE);
        style.font.setScale(ScreenSize.fontScale());
        return style;
    }

    /**
     * loadAmountAndPrice also fills the amount and price fields the template needs. E.g. amount
     * "500" and price "$2" turn "{Amount} for {Price}" into "500 for $2".
     */
    private String buildButtonLabel() {
        BalanceManager language = TelletiaPokerApplication.getInstance().getGameState();
        boolean isOverlayValid = loadAmountAndPrice();
        String text;
        if (isOverlayValid) {
            text = language.getString("GAME_PRICE_POINT_OFFER");
            text = text.replace("{Amount}", amount).replace("{Price}", price);
        } else {
            text = language.getString("PAYMENTS_BUY_GOLD_BUTTON");
        }
        return text;
    }

    /**
     * Reads the link's action name plus "Amount" and plus "Price" from its config, so action
     * "gold" reads "goldAmount". The offer counts as valid only when both are non-null, and a
     * ConfigException counts as invalid.
     */
    private boolean loadAmountAndPrice() {
        boolean isOverlayValid = false;
        if (offer != null && offer.link != null) {
            ConfigReader reader = offer.link.getConfig();
            String key = offer.link.getActionName();
            try {
                amount = reader.getString(key + "Amount", false);
                price = reader.getString(key + "Price", false);
                isOverlayValid = amount != null && price != null;
            } catch (ConfigException ex) {
                isOverlayValid = false;
            }
        }
        return isOverlayValid;
    }

    @Override
    public void addActors() {
        addActor(priceBar);
        addActor(buyButton);
    }

    /**
     * With a linked offer the purchase runs on the UI thread through PurchaseRunnable. Otherwise
     * it opens the payments screen from the channel menu, passing 5 under the payment currency key
     * and 3 to the builder.
     */
    final void onBuyClicked() {
        Logger.log("Clicked");
        if (this.offer != null && this.offer.link != null) {
            UiThread.run(new PurchaseRunnable(this));
        } else {
            Bundle args = new Bundle();
            args.putInt(BasePaymentsActivity.getPaymentCurrencyKey(), 5);
            ScreenTransitionBuilder builder = PaymentFragmentFactory.createScreenBuilder(ActivityHolder.getChannelMenuActivity(), 3);
            builder.addExtras(args);
            ActivityHolder.getInstance().getNavigator().navigate(builder.build());
        }
    }

    /**
     * Centres the bar horizontally, e.g. a 1080 wide screen and a 300 wide bar give 390.
     */
    @Override
    public float getLeftInset() {
        return (ScreenSize.width - getWidth()) / 2f;
    }

    @Override
    public float getYOffset() {
        // Puts the bar's top edge at the screen's top edge.
        return ScreenSize.height - getHeight();
    }

    @Override
    public float getWidth() {
        return priceBar.getWidth();
    }

    @Override
    public float getHeight() {
        return priceBar.getHeight();
    }

    /**
     * E.g. a 300x80 bar and a 200x60 button give (50, 10), centring the button inside the group.
     */
    private void centerButton() {
        float xOffset = (priceBar.getWidth() - buyButton.getWidth()) / 2f;
        float yOffset = (priceBar.getHeight() - buyButton.getHeight()) / 2f;
        buyButton.setPosition(xOffset, yOffset);
    }

    /**
     * True once any button has been constructed.
     */
    public static boolean runPendingActions() {
        return instance != null;
    }

    /**
     * Slides the instance in and sets active to false when the slide ends. With no instance, or
     * with active already false, the callback runs at once and nothing moves.
     */
    public static void show(CompletionCallback callback) {
        if (runPendingActions() && active) {
            RunnableAction action = buildTransition(callback, false);
            instance.slideIn(action);
        } else {
            callback.onComplete();
        }
    }

    /**
     * Uses a NoOpCallback, so nothing runs after the slide.
     */
    public static void hideImmediately() {
        hide(new NoOpCallback());
    }

    /**
     * Slides the instance out and sets active to true when the slide ends. With no instance, or
     * with active still true, the callback runs at once and nothing moves.
     */
    public static void hide(CompletionCallback callback) {
        if (runPendingActions() && !active) {
            RunnableAction action = buildTransition(callback, true);
            instance.slideOut(action);
        } else {
            callback.onComplete();
        }
    }


    @Override
    public void dispose() {
        super.dispose();
        // Unregistering stops completion events from reaching this button.
        DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this);
    }

    private void slideIn(RunnableAction onComplete) {
        // Moves y to ScreenSize.height over 0.5 s, keeps x, then runs the completion action.
        addAction(Actions.sequence(Actions.moveTo(getX(), ScreenSize.height, 0.5f), onComplete));
    }

    private void slideOut(RunnableAction onComplete) {
        // Waits 0.5 s, then moves y over 0.5 s back to ScreenSize.height minus the bar height, the
        // same value getYOffset gives.
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(getX(), ScreenSize.height - getHeight(), 0.5f), onComplete));
    }

    /**
     * The flag is the value active takes after the slide: false after show, true after hide.
     */
    private static RunnableAction buildTransition(CompletionCallback callback, boolean visible) {
        return Actions.run(new TransitionRunnable(callback, visible));
    }

    @Override
    public void onEvent(GameEvent event) {
        switch (event.getType()) {
            // event 12 carries the dynamic links result
            case 12:
                // Posted so the offer reload and the label change run on the render thread rather
                // than on the calling thread.
                Gdx.app.postRunnable(new EventRunnable(this, event));
                break;
        }
    }

    /**
     * Handles only DYNAMIC_LINKS_COMPLETE. Before canStart the button is null, so only the offer
     * is reloaded, and canStart later builds the label from it.
     */
    void onDynamicLinksComplete(DynamicLinkMessage event) {
        switch (event.getEventType()) {
            case DYNAMIC_LINKS_COMPLETE:
                loadOffer();
                if (buyButton != null) {
                    buyButton.setText(buildButtonLabel());
                }
                break;
        }
    }
}
