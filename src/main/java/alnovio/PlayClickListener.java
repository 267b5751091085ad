/*
 * Click listener for the mini game's cards that accepts only the first pick: while selection is
 * open, a click closes it, marks the clicked view as the chosen card and starts play for the
 * player.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.screens.MiniGameActivity;

public class PlayClickListener
    implements android.view.View.OnClickListener
{

    public PlayClickListener(MiniGameActivity miniGameActivity)
    {
        activity = miniGameActivity;
    }

    public void onClick(View v)
    {
        if(MiniGameActivity.isSelectable(activity))
        {
            // The flag is cleared before play starts, so further taps are ignored until something
            // reopens selection.
            MiniGameActivity.setSelectable(activity, false);
            MiniGameActivity.selectCard(activity, v);
            TelletiaPokerApplication.getInstance().getPlayer().play();
        }
    }

    final MiniGameActivity activity;
}
