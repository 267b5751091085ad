package alnovio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one player row (player_list_row): the row, the picture and name, and two action
 * buttons each with an icon and a label.
 */
public class PlayerViewHolder {
	public View itemView;
	public ImageView picture;
	public TextView name;
	public View actionButton;
	public ImageView actionIcon;
	public TextView actionText;
	public View secondButton;
	public ImageView secondIcon;
	public TextView secondText;
}
