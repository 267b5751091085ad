/*
 * Inflates conversation_row, binds its children into a ConversationViewHolder, and sizes the
 * holder's views from screen dimensions. Text sizes and avatar size scale with screen height but
 * never fall below fixed pixel floors.
 */
package alnovio;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

public class ConversationRowFactory extends RowViewFactory
{

	public ConversationRowFactory(Context context)
	{
		super(context);
	}
	
	@Override
	public View inflateRow(LayoutInflater inflater)
	{		
		return inflater.inflate(R.layout.conversation_row, null);
	}

	@Override
	public void applyLayout() 
	{
		// Each max value below works as a lower bound. At 230 px screen height, date, message and
		// name sizes of 6, 9 and 12 px rise to 10, 12 and 16. At 810 px they are 24, 32 and 44.
		int maxDateTextSize = 10;
		int dateTextSize = (int)(0.03 * getScreenHeight());
		dateTextSize = (dateTextSize < maxDateTextSize) ? maxDateTextSize : dateTextSize;
		
		int maxMessageTextSize = 12;
		int messageTextSize = (int)(0.04 * getScreenHeight());
		messageTextSize = maxMessageTextSize > messageTextSize ? maxMessageTextSize : messageTextSize;
		
		int maxNameTextSize = 16;
		int nameTextSize = (int)(0.055 * getScreenHeight());
		int nameTextSizeToUse = (maxNameTextSize > nameTextSize) ? maxNameTextSize : nameTextSize;
		
		ConversationViewHolder holder = (ConversationViewHolder)getHolder();
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSizeToUse);
		holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
		holder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		
		// Message text wraps at 70% of the screen width.
		holder.messageView.setMaxWidth((int)(getScreenWidth() * 0.7f));
		
		int avatarSize = (int)(getScreenHeight() * 0.15);
		// The avatar is 15% of screen height with a 50 px floor: 810 px gives 121, while 300 px
		// gives about 45, which is raised to 50.
		avatarSize = avatarSize < 50 ? 50 : avatarSize;
		
		RelativeLayout.LayoutParams profileImageParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
		profileImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		profileImageParams.rightMargin = (int)(getScreenWidth() * 0.01);
		holder.playerImage.setLayoutParams(profileImageParams);
		// Title padding is half the avatar's right margin, which is 1% of screen width: 1280 px
		// gives a 12 px margin and 6 px padding.
		int padding = profileImageParams.rightMargin / 2;
		holder.titleInfo.setPadding(padding, padding, padding, padding);
		
	}

	@Override
	public void handleEvent(Object sender, int eventCode, Object... properties) 
	{
			
	}

	/**
	 * Looks each child up by id. An id missing from conversation_row leaves that field null.
	 */
	public ConversationViewHolder bindHolder(View convertView) 
	{
		ConversationViewHolder holder = new ConversationViewHolder();
 
    	holder.titleInfo = (RelativeLayout)convertView.findViewById(R.id.PlayerTitleInfo);
        holder.nameView = (TextView)convertView.findViewById(R.id.PlayerName);
    	holder.playerImage = (ImageView)convertView.findViewById(R.id.PlayerImage);
    	holder.achievementView = (ImageView)convertView.findViewById(R.id.PlayerAchievement);
    	holder.dateView = (TextView)convertView.findViewById(R.id.Date);
    	holder.messageView = (TextView)convertView.findViewById(R.id.MessageText);
    	
		return holder;
	}

	@Override
	protected void onRecycle() {
	}
	
	@Override
	public Object createViewHolder(View view) {
		return bindHolder(view);
	}
}
