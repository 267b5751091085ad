/*
 * Exercises PaymentActivity's purchase flow against a GameServerStandIn after
 * StandInSession.loginAsGuest, and reads both what the screen shows and the commands the server
 * received. A test opens the screen through openBuyChips or from a buy-in's started intent, and
 * keeps its controller in a field so that stop() can tear it down. It then taps option blocks in
 * the purchase dialog: the first tap picks a method and the dialog is replaced by one with three
 * options, and the second tap picks an option. Store answers come from the default billing, which
 * in these tests ends in a failure report, from PaidGoogleStore bound with bindBilling, or from a
 * call on the Amazon PurchasingListener. Balances are compared before and after through the
 * StringTable.
 */
package com.telletia.holdem.activities.payments;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import alnovio.GameTableScreen;
import alnovio.GoogleBillingProvider;
import alnovio.StandInSession;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import alnovio.AppScreenRouter;
import alnovio.PurchaseDialog;
import alnovio.ExpressCheckoutDialog;
import alnovio.StringTable;
import android.app.Application;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.android.vending.billing.IInAppBillingService;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import com.telletia.standin.StandInStores;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Buying chips (screen 3): methods and options from the stand-in, Google and Amazon purchases unpaid and paid (a paying store of the test's own), PayPal dismissed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PaymentActivityTest {

    private GameServerStandIn server;
    /**
     * Set by openBuyChips or by the buy-in test; while it is null, stop() only stops the server.
     */
    private ActivityController<PaymentActivity> controller;

    @Before
    public void loginAsGuest() throws Exception {
        server = StandInSession.start();
        StandInSession.loginAsGuest();
    }

    @After
    public void stop() throws Exception {
        if (controller != null) {
            controller.get().finish(); // the user leaves the screen: it is closed and disposed
            controller.pause().stop().destroy();
            controller.get().stopSystemMessageListening(); // as the screen shown next would take the shared hub
        }
        StandInSession.stop(server);
    }

    @Test
    public void unpaidGooglePurchaseReportsAndOffersRetry() throws Exception {
        PaymentActivity screen = openBuyChips();
        PurchaseDialog methods = screen.getPurchaseDialog();
        // The two method buttons come from the server's list: the first must read Google Play and
        // the second PayPal, and the later tests rely on this order when they tap by index.
        assertEquals("the stand-in's two methods", 2, buttons(methods).size());
        assertTrue(texts(buttons(methods).get(0)).contains("Google Play") && texts(buttons(methods).get(1)).contains("PayPal"));

        tap(buttons(methods).get(0)); // Google Play
        // A new dialog instance that is showing means the method's options have replaced the list
        // of methods.
        waitFor(() -> screen.getPurchaseDialog() != methods && screen.getPurchaseDialog().isShowing());
        List<View> options = buttons(screen.getPurchaseDialog());
        assertEquals(3, options.size());
        // Option 0 is 10,000 chips; buyPaid takes option 1 (25,000) and the PayPal test takes
        // option 2 (60,000).
        assertTrue(texts(options.get(0)).contains("10,000"));

        tap(options.get(0));
        waitFor(() -> count("StartPurchase") == 2); // the start, then the store's failure report
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue("the retry popup", retry != screen.getPurchaseDialog() && retry.isShowing());
        // The popup's text is used as the assertion message, so a failure prints what the popup
        // held.
        assertTrue(texts(retry.getWindow().getDecorView()), texts(retry.getWindow().getDecorView()).length() > 0);
    }

    @Test
    public void paidGooglePurchaseIsVerifiedAndCredited() throws Exception {
        PaidGoogleStore store = new PaidGoogleStore();
        // Bound before the screen opens, so the Google method goes through this paying store
        // instead of the default one that fails.
        StandInSession.bindBilling(store);
        long before = BaseApplication.getInstance().getStringTable().getBalance();
        PaymentActivity screen = openBuyChips();
        buyPaid(screen, store);
        waitFor(screen::isFinishing);
        assertEquals(before + 25000L, BaseApplication.getInstance().getStringTable().getBalance());
    }

    /** Short of chips at a table's buy-in: its button opens the purchase, and once the paid purchase's new balance is in, the buy-in goes on. */
    @Test
    public void buyInShortOfChipsGoesOnAfterAPaidPurchase() throws Exception {
        ChannelMenuActivity menu = StandInSession.openCashLobby(server);
        // The pushed balance of 100 is awaited before the buy-in opens, so the dialog works from
        // that low balance.
        StandInPush.push(server, "ACCOUNT_BALANCE_UPDATE", "Balance", "100");
        waitFor(() -> BaseApplication.getInstance().getStringTable().getBalance() == 100);
        GameTableScreen game = menu.getGameGdxFragment().getGame();
        game.showBuyIn(StandInSession.buyInInfo(100));
        waitFor(() -> game.getActiveDialog() != null);
        Dialog buyIn = game.getActiveDialog();
        // The buy-in's buy button starts the payment screen, which is read below from the menu's
        // started activities.
        buyIn.findViewById(R.id.buyPopupButtonBuyIn).performClick();
        PaidGoogleStore store = new PaidGoogleStore();
        // Bound after the click but before the payment screen is set up from that intent, so its
        // purchase goes through this store.
        StandInSession.bindBilling(store);
        // Kept in controller, so stop() tears this screen down as well.
        controller = Robolectric.buildActivity(PaymentActivity.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup();
        PaymentActivity screen = controller.get();
        waitFor(() -> screen.getPurchaseDialog() != null && screen.getPurchaseDialog().isShowing());
        buyPaid(screen, store);
        // A BuyIn command after the credited purchase shows that the buy-in went on; by then the
        // buy-in dialog is closed.
        waitFor(() -> server.getReceivedCommands().contains("BuyIn"));
        assertTrue(!buyIn.isShowing());
    }

    /** Google Play, its 25,000 chips option, and the paying store's answer from its purchase screen. */
    private static void buyPaid(PaymentActivity screen, PaidGoogleStore store) throws Exception {
        // Method 0 is Google Play; once its three options are loaded, option 1 is the 25,000-chip
        // one.
        tap(buttons(screen.getPurchaseDialog()).get(0));
        waitFor(() -> buttons(screen.getPurchaseDialog()).size() == 3);
        tap(buttons(screen.getPurchaseDialog()).get(1));
        // Waiting for the intent sender request makes sure getBuyIntent has run and recorded the
        // sku that paidAnswer() writes into its JSON. Answering earlier would send productId
        // "null".
        waitFor(() -> Shadows.shadowOf(screen).getLastIntentSenderRequest() != null);
        // Delivers the store's answer as the activity result for
        // GoogleBillingProvider.REQUEST_CODE, with RESULT_OK.
        Shadows.shadowOf(screen).callOnActivityResult(GoogleBillingProvider.REQUEST_CODE, Activity.RESULT_OK, store.paidAnswer());
    }

    @Test
    public void payPalOptionOpensTheExpressCheckout() throws Exception {
        PaymentActivity screen = openBuyChips();
        tap(buttons(screen.getPurchaseDialog()).get(1)); // PayPal
        waitFor(() -> buttons(screen.getPurchaseDialog()).size() == 3);
        tap(buttons(screen.getPurchaseDialog()).get(2)); // 60,000 chips
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExpressCheckoutDialog);
        // The checkout must come with a SetExpressCheckout request at the server and must show
        // PayPal, the 60000 chips and the payer's name.
        assertTrue(server.getReceivedCommands().contains("SetExpressCheckout"));
        Dialog checkout = ShadowDialog.getLatestDialog();
        assertTrue(checkout.isShowing());
        String shown = texts(checkout.getWindow().getDecorView());
        assertTrue(shown, shown.contains("PayPal") && shown.contains("60000 chips") && shown.contains("Stand-in Payer"));
    }

    /** An Amazon install buys through Amazon: unpaid it fails to the retry popup; paid on retry (Amazon's answer to the app's listener), it is verified and credited. */
    @Test
    public void amazonInstallFailsUnpaidThenRetriedPaidIsCredited() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the app as installed from the Amazon store in the shadow package manager; together
        // with setAmazonStore on the server, the first method becomes Amazon Appstore.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        StandInStores.setAmazonStore(server, true);
        long before = BaseApplication.getInstance().getStringTable().getBalance();
        PaymentActivity screen = openBuyChips();
        assertTrue(texts(buttons(screen.getPurchaseDialog()).get(0)).contains("Amazon Appstore"));
        tap(buttons(screen.getPurchaseDialog()).get(0));
        waitFor(() -> buttons(screen.getPurchaseDialog()).size() == 3);
        tap(buttons(screen.getPurchaseDialog()).get(1)); // 25,000 chips
        waitFor(() -> count("StartPurchase") == 2); // the start, then Amazon's failure report
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue("the retry popup", retry != screen.getPurchaseDialog() && retry.isShowing());

        // OK on the retry popup starts the purchase again. The successful PurchaseResponse sent
        // next to the billing provider, which must be a PurchasingListener here, answers it with a
        // receipt for chips_25k.
        pressButton(retry, BaseApplication.getInstance().getStringTable().getString("BUTTON_OK"));
        ((PurchasingListener) BaseApplication.getInstance().getBillingProvider()).onPurchaseResponse(new PurchaseResponse(new RequestId(),
                PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt("standin-receipt-1", "chips_25k"), "amazon-user"));
        waitFor(screen::isFinishing);
        assertEquals(before + 25000L, BaseApplication.getInstance().getStringTable().getBalance());
    }

    /** A PayPal checkout confirmed but unpaid: the server's PURCHASE_DISMISSED ends the purchase and closes the screen. */
    @Test
    public void purchaseDismissedClosesTheScreen() throws Exception {
        long before = BaseApplication.getInstance().getStringTable().getBalance();
        PaymentActivity screen = openBuyChips();
        tap(buttons(screen.getPurchaseDialog()).get(1)); // PayPal
        waitFor(() -> buttons(screen.getPurchaseDialog()).size() == 3);
        // Option 0 this time; confirming with OK but never paying must close the screen and leave
        // the balance exactly as it was.
        tap(buttons(screen.getPurchaseDialog()).get(0));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExpressCheckoutDialog);
        pressButton(ShadowDialog.getLatestDialog(), BaseApplication.getInstance().getStringTable().getString("BUTTON_OK"));
        waitFor(screen::isFinishing);
        assertEquals(before, BaseApplication.getInstance().getStringTable().getBalance());
    }

    /** Retry runs the same option again (a new start and a new failure report); No closes the popup and shows the options, where a second package goes the same way. */
    @Test
    public void retryRunsTheOptionAgainAndNoOffersTheOptions() throws Exception {
        PaymentActivity screen = openBuyChips();
        tap(buttons(screen.getPurchaseDialog()).get(0));
        waitFor(() -> buttons(screen.getPurchaseDialog()).size() == 3);
        tap(buttons(screen.getPurchaseDialog()).get(0));
        waitFor(() -> count("StartPurchase") == 2);
        StringTable strings = BaseApplication.getInstance().getStringTable();
        // OK retries, so the count goes from 2 to 4 as the option starts again and fails again.
        pressButton(ShadowDialog.getLatestDialog(), strings.getString("BUTTON_OK"));
        waitFor(() -> count("StartPurchase") == 4);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // No declines the retry: after 300 ms the popup is hidden and no further StartPurchase has
        // arrived.
        pressButton(again, strings.getString("BUTTON_NO"));
        idleMs(300);
        assertTrue(!again.isShowing());
        assertEquals("a declined retry is not reported again", 4, count("StartPurchase"));
        assertTrue(!screen.isFinishing());
        // The purchase dialog comes back with its three options instead of the screen finishing.
        waitFor(() -> screen.getPurchaseDialog().isShowing() && buttons(screen.getPurchaseDialog()).size() == 3);
        tap(buttons(screen.getPurchaseDialog()).get(1));
        // Option 1 starts and fails the same way, which takes the count from 4 to 6 and opens a
        // new popup.
        waitFor(() -> count("StartPurchase") == 6);
        assertTrue("the retry popup", ShadowDialog.getLatestDialog() != again && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Google Play for a paying user: it hands a buy intent, and its purchase screen answers with the paid purchase. */
    private static final class PaidGoogleStore extends IInAppBillingService.Stub {
        /**
         * The product id passed to the latest getBuyIntent; it stays null until that call.
         */
        private String sku;

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the Google billing response code for OK, the same code the other two methods
            // return.
            return 0;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            this.sku = sku;
            Bundle buy = new Bundle();
            // The buy intent is a PendingIntent on an empty Intent; FLAG_IMMUTABLE gives it the
            // explicit mutability flag that newer Android levels require.
            buy.putInt("RESPONSE_CODE", 0);
            buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return buy;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 0;
        }

        Intent paidAnswer() {
            // The purchase data reports purchaseState 0, which means purchased, for the recorded
            // sku, with a fixed order id and token, alongside a signature extra.
            return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "signature").putExtra("INAPP_PURCHASE_DATA",
                    "{\"orderId\":\"order-1\",\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"standin-token-1\"}");
        }
    }

    private static void pressButton(Dialog dialog, String label) {
        // StandInSession.find searches the dialog's whole view tree for a TextView with this
        // label; if none is found, the failure message lists every text the dialog shows.
        View button = StandInSession.find(dialog.getWindow().getDecorView(), label, TextView.class);
        assertNotNull("no button " + label + " in " + texts(dialog.getWindow().getDecorView()), button);
        button.performClick();
    }

    private static void idleMs(long ms) throws Exception {
        // Sleeps the whole duration in real time, then advances the paused main looper by the same
        // amount, so both other threads and looper tasks get that time.
        Thread.sleep(ms);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Screen 3 as the top bar's buy button opens it: the router's class, currency 5, the source screen. */
    private PaymentActivity openBuyChips() throws Exception {
        Class<?> cls = new AppScreenRouter().getScreenClass(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("ScreenId", 3)
                .putExtra(BasePaymentsActivity.getPaymentCurrencyKey(), 5)
                .putExtra(BasePaymentsActivity.getServerPayloadKey(), "{\"ScreenSource\":\"15\"}");
        controller = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        PaymentActivity screen = controller.get();
        // The screen counts as ready only once it has asked for the payment methods and the dialog
        // built from the answer is showing.
        waitFor(() -> server.getReceivedCommands().contains("ListPaymentMethods"));
        waitFor(() -> screen.getPurchaseDialog() != null && screen.getPurchaseDialog().isShowing());
        return screen;
    }

    private int count(String command) {
        return (int) server.getReceivedCommands().stream().filter(command::equals).count();
    }

    private static List<View> buttons(Dialog dialog) {
        // The options are the children of purchaseButtonsLayoutTop; a dialog without that row
        // gives an empty list, and any lookup by index then throws IndexOutOfBoundsException.
        ViewGroup row = dialog.findViewById(R.id.purchaseButtonsLayoutTop);
        List<View> list = new ArrayList<>();
        for (int i = 0; row != null && i < row.getChildCount(); i++) {
            list.add(row.getChildAt(i));
        }
        return list;
    }

    /** A tap on an option block: its image takes the clicks. */
    private static void tap(View block) {
        block.findViewById(R.id.qubeImage).performClick();
    }

    private static String texts(View view) {
        // Collects depth-first, adding each TextView's text and a space, so Buttons count as well
        // because they are TextViews; other leaf views add nothing. A row holding the label
        // "Google Play" and a button "Buy" gives "Google Play Buy ".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
