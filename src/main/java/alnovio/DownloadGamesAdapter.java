/*
 * Feeds a list view with rows for the games held by the download activity, each row showing an
 * icon, a description and a download button sized from the screen dimensions. Icons load lazily:
 * getView queues an image request for any URL not yet in bitmapCache, onEvent receives the
 * finished request, stores the bitmap and posts message 0 to the activity's handler, and the
 * refresh that follows runs getView again so it finds the bitmap. The activity supplies the game
 * list, screen size, handler and row color that these steps share.
 */
package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.screens.DownloadGamesListActivity;

import java.util.Hashtable;

public class DownloadGamesAdapter extends BaseAdapter
    implements EventListener
{

    /**
     * Static accessor that hands other classes the adapter's own cache table itself, so changes
     * through it affect what getView sees.
     */
    public static Hashtable getBitmapCache(DownloadGamesAdapter adapter)
    {
        return adapter.bitmapCache;
    }

    public DownloadGamesAdapter(DownloadGamesListActivity activity, Context context)
    {
        super();
        bitmapCache = new Hashtable<String, Bitmap>();
        this.activity = activity;
        // Decoded once and shared: this single instance is both the placeholder image and the
        // marker for a pending download, compared by identity in getView.
        defaultIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.download_game_icon);
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        // The count is read from the activity's game list on every call, so a refresh after the
        // list changes picks up new entries.
        return DownloadGamesListActivity.getGames(activity).size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself rather than the game; code that needs the game reads the
        // activity's list.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View retval;
        // A missing list or a position past its end yields an empty plain View instead of a game
        // row.
        if(DownloadGamesListActivity.getGames(activity) == null || position >= DownloadGamesListActivity.getGames(activity).size())
        {
            retval = new View(DownloadGamesListActivity.getActivityContext(activity));
        } else
        {
            GameInfo game = (GameInfo)DownloadGamesListActivity.getGames(activity).get(position);
            // A new row is inflated on every call; convertView is not reused, so the row's layout
            // is rebuilt each time.
            retval = inflater.inflate(R.layout.more_game_row, null);
            // -1 and -2 are the match-parent width and wrap-content height constants.
            retval.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            // The square icon edge is a quarter of the screen width, e.g. 800 px wide gives a 200
            // px icon.
            int iconEdge = (int)((double)DownloadGamesListActivity.getScreenWidth(activity) * 0.25D);
            ImageView icon = (ImageView)retval.findViewById(R.id.GameIcon);
            icon.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(iconEdge, iconEdge));
            // Each URL has three cache states: no key means never requested, the default icon
            // means a request is pending, and any other bitmap is the downloaded icon.
            Bitmap bitmap = bitmapCache.get(game.iconUrl);
            if(bitmap != null && bitmap != defaultIcon)
                icon.setImageBitmap(bitmap);
            else
            if(!bitmapCache.containsKey(game.iconUrl))
            {
                // Placeholder marks the icon as requested until the download completes
                bitmapCache.put(game.iconUrl, defaultIcon);
                icon.setImageBitmap(defaultIcon);
                ImageRequest request = new ImageRequest(game.iconUrl, this, CacheMode.DONT_SAVE, BitmapParser.class);
                TelletiaPokerApplication.getInstance().getRequestQueue().add(request);
            } else
            {
                // Key present but still mapped to the placeholder: a request is already out, so no
                // second one is queued.
                icon.setImageBitmap(defaultIcon);
            }
            TextView description = (TextView)retval.findViewById(R.id.GameDescriptions);
            description.setText(game.description);
            // Unit 0 is pixels; the text is 4.5% of the screen width, e.g. 45 px on a 1000 px wide
            // screen.
            description.setTextSize(0, (int)((double)DownloadGamesListActivity.getScreenWidth(activity) * 0.045000000000000003D));
            Button downloadBtn = (Button)retval.findViewById(R.id.DownloadBtn);
            downloadBtn.setText(TelletiaPokerApplication.getInstance().getGameState().getText("DOWNLOAD"));
            downloadBtn.setOnClickListener(new DownloadClickListener(this, game));
            // Button height comes from screen width and button width from screen height; on 800 x
            // 1280 it is 80 px high and 256 px wide, with 36 px text (45% of its height).
            int downloadBtnHeight = (int)((double)DownloadGamesListActivity.getScreenWidth(activity) * 0.10000000000000001D);
            int downloadBtnWidth = (int)((double)DownloadGamesListActivity.getScreenHeight(activity) * 0.20000000000000001D);
            android.widget.RelativeLayout.LayoutParams downloadBtnParams = new android.widget.RelativeLayout.LayoutParams(downloadBtnWidth, downloadBtnHeight);
            // Rules 1 and 3 are RelativeLayout's right-of and below, placing the button right of
            // the icon and under the description.
            downloadBtnParams.addRule(1, icon.getId());
            downloadBtnParams.addRule(3, description.getId());
            downloadBtnParams.topMargin = 5;
            downloadBtn.setLayoutParams(downloadBtnParams);
            downloadBtn.setTextSize(0, (int)((double)downloadBtnHeight * 0.45D));
            // Even positions get the activity's row color; odd rows keep the background from the
            // layout.
            if(position % 2 == 0)
                retval.setBackgroundColor(activity.rowBackgroundColor);
        }
        return retval;
    }

    public void onEvent(GameEvent ge)
    {
        // Only events of type 7 are handled, and they are cast to ResourceEvent; every other type
        // is ignored.
        switch(ge.getType())
        {
        case 7: // '\007'
            handleResult((ResourceEvent)ge);
            break;
        }
    }

    private void handleResult(ResourceEvent event)
    {
        switch(event.getStatus())
        {
        case SUCCEEDED:
            ImageRequest req = event.request;
            // A null result removes the key, so the next getView for that URL issues a fresh
            // request instead of keeping the placeholder.
            if(req.result.data != null)
                bitmapCache.put(req.getUrl(), (Bitmap)req.result.data);
            else
                bitmapCache.remove(req.getUrl());
            // The refresh is posted as message 0 to the activity's handler instead of being done
            // here, so it runs on the thread that handler belongs to.
            Message.obtain(DownloadGamesListActivity.getHandler(activity), 0).sendToTarget();
            break;

        default:
            // Any other status leaves the placeholder in the cache, so getView will not request
            // that URL again.
            return;
        }
    }

    final DownloadGamesListActivity activity;
    private Hashtable<String, Bitmap> bitmapCache;
    private LayoutInflater inflater;
    public Bitmap defaultIcon;

}
