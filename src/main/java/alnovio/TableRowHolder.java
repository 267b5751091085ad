package alnovio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one table-list row: the column texts (optionalText may be missing from a layout)
 * and the join button at its end (rowBackground, holding rowIcon and rowLabel).
 */
public class TableRowHolder {

	public TextView primaryText;
	public TextView secondaryText;
	public TextView tertiaryText;
	public TextView optionalText;
	public View rowBackground;
	public ImageView rowIcon;
	public TextView rowLabel;
}
