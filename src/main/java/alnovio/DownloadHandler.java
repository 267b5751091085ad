/*
 * Handler that turns message code 0 into a refresh of the activity's list adapter and ignores
 * every other code. Built with the no-argument constructor, it runs messages on the looper of the
 * thread that created it.
 */
package alnovio;

import android.os.Handler;
import android.os.Message;

import com.telletia.holdem.screens.DownloadGamesListActivity;

public class DownloadHandler extends Handler
{

    public DownloadHandler(DownloadGamesListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0: // '\0'
            activity.adapter.notifyDataSetChanged();
            break;

        default:
            return;
        }
    }

    final DownloadGamesListActivity activity;
}
