package alnovio;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.infra.ui.components.EnhancedTextView;

/** The views of one sit & go / double-or-nothing tile of a TourTableAdapter. */
class TourTableViewHolder {

	RelativeLayout itemLayout;
	TextView winText;
	EnhancedTextView winAmountText;
	TextView blindsOrFeeText;
	TextView blindOrFeeAmountText;
	EnhancedTextView costButton;

	TourTableViewHolder(TourTableAdapter adapter) {
	}
}
