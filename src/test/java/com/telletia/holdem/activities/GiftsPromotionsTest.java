package com.telletia.holdem.activities;

import static alnovio.StandInSession.waitFor;
import static com.telletia.holdem.activities.MainMenuTest.buttons;
import static com.telletia.holdem.activities.MainMenuTest.center;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alnovio.BuddiesAdapter;
import alnovio.BuddyEntry;
import alnovio.ConnectionManager;
import alnovio.EarnCoinsAdapter;
import alnovio.FreshProcess;
import alnovio.GiftsTabsFragment;
import alnovio.Promotion;
import alnovio.PromotionAction;
import alnovio.PromotionsAdapter;
import alnovio.StandInSession;
import alnovio.TopBarViewHolder;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.view.View;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The gifts screen (13) from the menu's gift icon: earn coins, promotions (claim, send back) and buddies (gift). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GiftsPromotionsTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
    }

    @After
    public void stopServer() throws Exception {
        StandInSession.stop(server);
    }

    private GiftsTabsFragment openGifts() throws Exception {
        ChannelMenuActivity menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup().get();
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        // Index 0 in view-tree order is the guest login button.
        buttons(center(menu).getView()).get(0).performClick(); // guest
        waitFor(() -> menu.getCurrentScreenId() == 15);
        TopBarViewHolder top = menu.shouldAddToBackStack().getViewHolder();
        // Waiting for the 10,000 balance before the gift tap gives later checks a known start: one
        // claim of 250 should make it 10,250.
        waitFor(() -> "10,000".equals(top.coinsText.getText().toString()));
        top.giftIcon.performClick();
        // The gift icon switches the center fragment in place rather than starting an activity, so
        // the wait is on the fragment type.
        waitFor(() -> center(menu) instanceof GiftsTabsFragment);
        return (GiftsTabsFragment) center(menu);
    }

    private static PromotionsAdapter promotionsList(GiftsTabsFragment gifts) {
        // Fails at once if no ListView with a PromotionsAdapter is in the tree yet; a ListView
        // with any other adapter does not count.
        ListView list = find(gifts.getView(), ListView.class, PromotionsAdapter.class);
        assertTrue("the promotions tab shows a list", list != null);
        return (PromotionsAdapter) list.getAdapter();
    }

    private static <T> T listAdapter(GiftsTabsFragment gifts, Class<T> adapter) {
        // Same as promotionsList for any adapter class; the cast cannot fail, since find only
        // returns a list whose adapter is an instance of it.
        ListView list = find(gifts.getView(), ListView.class, adapter);
        assertTrue("the tab shows a list", list != null);
        return adapter.cast(list.getAdapter());
    }

    /**
     * Depth-first search that returns the first ViewPager found, or null; a ViewPager is returned
     * without looking inside it.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first and pre-order: a node is matched before its children and the first match wins. A
     * ListView with the wrong adapter is not returned, but its children are still searched, since
     * a ListView is a ViewGroup.
     */
    private static ListView find(View view, Class<ListView> type, Class<?> adapter) {
        if (type.isInstance(view) && adapter.isInstance(((ListView) view).getAdapter())) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i), type, adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button rowButton(PromotionsAdapter adapter, int row) {
        // Asks the adapter for a new row with no view to recycle and a throwaway parent, so
        // nothing depends on the ListView having laid out rows. The row's second child is taken as
        // its button, and any other row layout fails the cast.
        ViewGroup view = (ViewGroup) adapter.getView(row, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return (Button) view.getChildAt(1);
    }

    @Test
    public void claimingAListedGiftCreditsItAndSendingOneBackRemovesTheRow() throws Exception {
        GiftsTabsFragment gifts = openGifts();
        waitFor(() -> server.getReceivedCommands().contains("ListPromotions"));
        PromotionsAdapter promotions = promotionsList(gifts);
        waitFor(() -> promotions.getCount() == 2);

        // Row 0 offers a claim; once the claim answers, the same row turns to SEND_BACK.
        rowButton(promotions, 0).performClick();
        waitFor(() -> promotions.getPromotion(0).action == PromotionAction.SEND_BACK);
        Promotion claimed = promotions.getPromotion(0);
        assertEquals("You got 250 chips", claimed.claimResult);
        // The 250 chips from the claim result, on the 10,000 starting balance, give 10,250.
        waitFor(() -> BaseApplication.getInstance().getStringTable().getBalance() == 10250L);

        // The same button now sends the gift back: the row goes, and the remaining row, id 501,
        // moves to position 0.
        rowButton(promotions, 0).performClick();
        waitFor(() -> promotions.getCount() == 1);
        assertTrue(server.getReceivedCommands().contains("CreatePromotion"));
        assertEquals("501", promotions.getPromotion(0).id);
    }

    @Test
    public void aSecondClaimOfTheSameGiftShowsTheRefusalAndCreditsNothing() throws Exception {
        GiftsTabsFragment gifts = openGifts();
        PromotionsAdapter promotions = promotionsList(gifts);
        waitFor(() -> promotions.getCount() == 2);
        // The Promotion object is kept so its fields can be watched after the adapter changes.
        Promotion second = promotions.getPromotion(1);
        rowButton(promotions, 1).performClick();
        waitFor(() -> second.action == PromotionAction.SEND_BACK);
        second.action = PromotionAction.CLAIM; // the row offered again, as after a reload
        // The repeated claim is refused: the row turns to NONE with the refusal text, and the
        // balance stays at 10,250 from the first claim (10,000 + 250).
        rowButton(promotions, 1).performClick();
        waitFor(() -> second.action == PromotionAction.NONE);
        assertEquals("Already claimed", second.claimResult);
        assertEquals(10250L, BaseApplication.getInstance().getStringTable().getBalance());
    }

    @Test
    public void giftingABuddyMarksTheEntrySentWhenCreatePromotionAnswers() throws Exception {
        GiftsTabsFragment gifts = openGifts();
        waitFor(() -> promotionsList(gifts).getCount() == 2); // the promotion index exists
        pager(gifts.getView()).setCurrentItem(2); // a swipe to the buddies tab
        // The buddies list appears in the tree only after the page change, so it is awaited before
        // its adapter is read.
        waitFor(() -> find(gifts.getView(), ListView.class, BuddiesAdapter.class) != null);
        BuddiesAdapter buddies = listAdapter(gifts, BuddiesAdapter.class);
        waitFor(() -> buddies.getCount() == 3);
        BuddyEntry first = (BuddyEntry) buddies.getItem(0);
        // Row 0 built fresh from the adapter; its second child is the gift button.
        ViewGroup row = (ViewGroup) buddies.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        row.getChildAt(1).performClick();
        // done turns true once CreatePromotion has answered, and pending must be false by then.
        waitFor(() -> first.done);
        assertTrue(server.getReceivedCommands().contains("CreatePromotion"));
        assertEquals(false, first.pending);
    }

    @Test
    public void earnCoinsRowOpensItsScreen() throws Exception {
        GiftsTabsFragment gifts = openGifts();
        EarnCoinsAdapter earn = listAdapter(gifts, EarnCoinsAdapter.class);
        // Row 1 is the daily bonus entry; the started activity is read right after the click with
        // no wait, so the row must start it synchronously.
        earn.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication())).performClick(); // daily bonus
        ShadowActivity.IntentForResult started = Shadows.shadowOf(gifts.getActivity()).getNextStartedActivityForResult();
        assertEquals(DailyBonusActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(25, started.intent.getIntExtra("ScreenId", 0));
        assertEquals("collected, it answers the top bar's 42", 42, started.requestCode);
    }
}
