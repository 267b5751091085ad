/*
 * Holds a row's child views so getView can fill them without repeated lookups.
 * ConversationRowFactory.bindHolder creates and fills it.
 */
package alnovio;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConversationViewHolder 
{
        public RelativeLayout titleInfo;
        public TextView nameView;
    	public ImageView playerImage;
    	public ImageView achievementView;
    	public TextView dateView;
    	public TextView messageView;

    	protected ConversationViewHolder() {}
}
