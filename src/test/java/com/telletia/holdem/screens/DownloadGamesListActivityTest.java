/*
 * Robolectric tests for the more-games screen, which reads its games from a JSON extra of
 * flattened keys ("Elements.~Count", then "ElementsN.Id", "Url" and "Description" per index) into
 * its list adapter. The first test builds a row from the adapter, clicks its download button,
 * presses the prompt's button found by its string-table label, then reads back the started intents
 * and the pending game in the game settings. The second test gives a count with no indexed entries
 * and expects an empty list.
 */
package com.telletia.holdem.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.SplashLauncherActivity;
import com.telletia.infra.application.BaseApplication;
import alnovio.StandInSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** More games: one row per game of the list; its download button offers Download or Exit, and Download opens the game's store page, then marks the game pending and exits to the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DownloadGamesListActivityTest {

    /**
     * Two games under indexes 0 and 1, so the count "2" matches; index 1 is Bingo, with Id 8 and
     * its own store URL, which the first test checks against.
     */
    private static final String GAMES = "{\"Elements.~Count\":\"2\","
            + "\"Elements0.Id\":\"7\",\"Elements0.Url\":\"market://details?id=slots\",\"Elements0.Description\":\"Slots\","
            + "\"Elements1.Id\":\"8\",\"Elements1.Url\":\"market://details?id=bingo\",\"Elements1.Description\":\"Bingo\"}";

    @Test
    public void rowDownloadOpensTheStorePageAndExits() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadGamesListActivity.class)
                .putExtra(DownloadGamesListActivity.EXTRA_GAMES, GAMES);
        DownloadGamesListActivity screen = Robolectric.buildActivity(DownloadGamesListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.GamesList);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is the second entry, Bingo, so the pending game checked later must be its Id
        // 8, not the row index.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bingo", ((TextView) row.findViewById(R.id.GameDescriptions)).getText().toString());
        row.findViewById(R.id.DownloadBtn).performClick();
        // The label comes from the app's string table, so the test finds the button by whatever
        // text the app shows; waitFor polls until the prompt is up before the click.
        String download = BaseApplication.getInstance().getStringTable().getText("DOWNLOAD");
        StandInSession.waitFor(() -> StandInSession.shown(download, Button.class) != null);
        StandInSession.shown(download, Button.class).performClick();

        // the last started comes first: the exit to the launcher, after the store page
        Intent exit = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashLauncherActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("Finish", false));
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The stored pending game is the row's Id field (8), not its position (1).
        assertEquals(8, BaseApplication.getGameSettings(BaseApplication.getInstance()).getPendingGame());
        Intent store = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=bingo", store.getDataString());
    }

    @Test
    public void missingOrBadListShowsNoRows() {
        // The count promises one game but no "Elements0.*" keys follow, so the screen must show
        // zero rows rather than a row built from absent fields.
        Intent bad = new Intent(RuntimeEnvironment.getApplication(), DownloadGamesListActivity.class)
                .putExtra(DownloadGamesListActivity.EXTRA_GAMES, "{\"Elements.~Count\":\"1\"}");
        DownloadGamesListActivity screen = Robolectric.buildActivity(DownloadGamesListActivity.class, bad).setup().get();
        assertEquals(0, ((ListView) screen.findViewById(R.id.GamesList)).getAdapter().getCount());
    }
}
