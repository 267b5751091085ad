package com.telletia.holdem.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;
import alnovio.DailyBonusState;
import alnovio.ScreenFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Daily bonus (screen 25, request 42): the screen the menu opens shows the bonus; collect ends it with 42. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusActivityTest {

    private Intent screen25Intent() {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        return ScreenFactory.transitionBuilder(menu, 15, 25).setRequestCode(42).getIntent();
    }

    @Test
    public void collectShowsTodaysBonusAndReturnsResult42() {
        BaseApplication.getInstance().getStringTable().setDailyBonusState(new DailyBonusState(3, 2500));
        Intent intent = screen25Intent();
        assertEquals(DailyBonusActivity.class.getName(), intent.getComponent().getClassName());

        DailyBonusActivity screen = Robolectric.buildActivity(DailyBonusActivity.class, intent).setup().get();
        assertEquals("2,500", ((TextView) screen.findViewById(R.id.dailyBonusAmount)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.dailyBonusDay)).getText().toString().endsWith(" 3"));

        screen.findViewById(R.id.dailyBonusCollect).performClick();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(42, shadow.getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithoutCollectingIsCancelled() {
        BaseApplication.getInstance().getStringTable().setDailyBonusState(null);
        DailyBonusActivity screen = Robolectric.buildActivity(DailyBonusActivity.class, screen25Intent()).setup().get();
        assertEquals("no bonus state: no amount shown", android.view.View.GONE,
                screen.findViewById(R.id.dailyBonusAmount).getVisibility());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
    }
}
