package alnovio;

import android.view.View;

import com.telletia.holdem.screens.MiniGameActivity;

public class BackClickListener2
    implements android.view.View.OnClickListener
{

    public BackClickListener2(MiniGameActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Any tap behaves exactly like the system back button.
     */
    public void onClick(View v)
    {
        activity.onBackPressed();
    }

    final MiniGameActivity activity;
}
