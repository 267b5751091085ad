/*
 * Checks that the rate-us dialog shows the first time for the app version and is skipped after
 * that unless forceShowPopup is set. A skipped dialog marks its setting as both skipped and
 * actionTaken. All three dialogs share one Robolectric host activity, so the state left by the
 * first show carries over to the later ones.
 */
package alnovio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rate us: shown once per app version, again only when the setting forces it; a skipped one is marked so. */
@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    /**
     * Builds a fresh popup setting whose only changed field is the force flag.
     */
    private static ForceShowPopupSetting setting(boolean force) {
        ForceShowPopupSetting setting = new ForceShowPopupSetting();
        setting.forceShowPopup = force;
        return setting;
    }

    @Test
    public void shownOncePerVersionUnlessForced() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RateUsDialog first = new RateUsDialog(host, setting(false));
        first.show();
        assertTrue(first.isShowing());
        first.dismiss();

        // Same version, no force: show() leaves the dialog hidden and records on the setting that
        // it was skipped and handled.
        ForceShowPopupSetting again = setting(false);
        RateUsDialog second = new RateUsDialog(host, again);
        second.show();
        assertFalse(second.isShowing());
        assertTrue(again.skipped && again.actionTaken);

        // With force on, the dialog shows even though this version already saw it.
        RateUsDialog forced = new RateUsDialog(host, setting(true));
        forced.show();
        assertTrue(forced.isShowing());
    }
}
