/*
 * Robolectric tests that check how the app records where a start came from. An install-referrer
 * broadcast sent to the app's own package reaches the receiver the manifest registers, and
 * ReferrerManager keeps the first referrer it gets. A browsable view intent resolves to
 * SplashLauncherActivity, and creating that activity stores the link's referrer. StartupAnalyzer
 * sorts an intent into a push, widget or link start by its action and data. The referrer is held
 * by the ReferrerManager singleton, so the first test deletes what it stored.
 */
package alnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.SplashLauncherActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Start from outside: the store's install referrer through the manifest's receiver; a deep link on the launcher; push, widget and link starts. */
@RunWith(RobolectricTestRunner.class)
public class StartFromOutsideTest {

    @Test
    public void installReferrerBroadcastIsKeptOnceForTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        app.sendBroadcast(new Intent(install).putExtra("referrer", "utm_source=ad1"));
        // Broadcast delivery is queued on the main looper, so idling it runs the receiver before
        // the check reads the referrer.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // startsWith still passes if the stored value has extra text after the sent one.
        assertTrue(ReferrerManager.getInstance().getReferrer().startsWith("utm_source=ad1"));

        app.sendBroadcast(new Intent(install).putExtra("referrer", "utm_source=ad2"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A later referrer does not replace the stored one until it is deleted.
        assertTrue("a second install referrer is ignored", ReferrerManager.getInstance().getReferrer().startsWith("utm_source=ad1"));
        assertTrue(ReferrerManager.getInstance().deleteReferrer());
        assertNull(ReferrerManager.getInstance().getReferrer());
    }

    @Test
    public void deepLinkStartsTheLauncherWhichKeepsTheLinkReferrer() {
        Application app = RuntimeEnvironment.getApplication();
        // The URI uses the app's own scheme and host strings so the manifest's intent filter
        // matches it; the expected referrer mail7 is the part of fb_ref after camp__src__.
        Uri link = Uri.parse(app.getString(R.string.deep_link_scheme) + "://" + app.getString(R.string.deep_link_host)
                + "/table?ddl=table5&fb_ref=camp__src__mail7");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // With flags 0 the match comes only from manifest filters; a null result would fail on the
        // next line.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashLauncherActivity.class.getName(), target.activityInfo.name);

        // setClassName makes the intent explicit, and create() runs only onCreate.
        Robolectric.buildActivity(SplashLauncherActivity.class, view.setClassName(app, target.activityInfo.name)).create();
        assertEquals("mail7", ReferrerManager.getInstance().getReferrer());
        ReferrerInfo notFirstRun = new ReferrerInfo();
        // Marks the first-run info as already known.
        notFirstRun.hasFirstRunInfo = true;
        assertEquals("the link's path fits DEEP_URL_PATTERN", StartSource.SOURCE_LINK,
                new StartupAnalyzer().analyze(app, view, notFirstRun).source);
    }

    @Test
    public void analyzerTellsPushWidgetAndLinkStarts() {
        Application app = RuntimeEnvironment.getApplication();
        StartupAnalyzer analyzer = new StartupAnalyzer();
        ReferrerInfo notFirstRun = new ReferrerInfo();
        notFirstRun.hasFirstRunInfo = true;
        notFirstRun.firstRun = false;

        // The action is the package name plus a suffix; extra 12 should come back as
        // notificationSource.
        Intent push = new Intent(app.getPackageName() + ".STARTED_FROM_GCM").putExtra("NotificationSource", 12);
        StartupResult fromPush = analyzer.analyze(app, push, notFirstRun);
        assertEquals(StartSource.SOURCE_GCM, fromPush.source);
        assertEquals(12, fromPush.notificationSource);

        Intent widget = new Intent(app.getPackageName() + ".STARTED_FROM_WIDGET").putExtra("widgetType", "bonus");
        assertEquals("bonus", analyzer.analyze(app, widget, notFirstRun).widgetType);

        // The host is unrelated to the deep-link strings, yet ddl and the referrer are still read
        // from the query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/poker?ddl=table5&fb_ref=camp__src__abc"));
        StartupResult fromLink = analyzer.analyze(app, link, notFirstRun);
        assertEquals("table5", fromLink.ddl);
        assertEquals("abc", fromLink.referrer);
        assertEquals(false, fromLink.installReferrer);
    }
}
