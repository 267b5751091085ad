/*
 * Click listener that makes a view act as the mini game's back button by forwarding every click to
 * the activity's onBackPressed.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.screens.MiniGameActivity;

public class MiniGameBackClickListener
    implements android.view.View.OnClickListener
{

    public MiniGameBackClickListener(MiniGameActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.onBackPressed();
    }

    final MiniGameActivity activity;
}
