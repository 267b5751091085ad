/*
 * Supplies list rows for tournament entries, each showing the prize pool, either the blinds or a
 * house fee, and a cost button. The constructor loads the backgrounds and derives the row sizes
 * from 80% of the screen width and the root background bitmap. getView inflates and sizes a row
 * once, and on reuse only rebinds data. setData2 replaces the entries and notifies the list,
 * clearData2 empties them without notifying, and recycle clears the entries and hands the bitmaps
 * to BitmapRecycler. tableType switches images and the fee text for double-or-nothing tables.
 */
package alnovio;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.ui.components.EnhancedTextView;

import java.util.ArrayList;

public class TourTableAdapter extends BaseAdapter {

	static final String TAG = TourTableAdapter.class.getSimpleName();

	/**
	 * Backing list for getCount and getItem; a position indexes straight into it.
	 */
	private ArrayList<TournamentInfo> items;

	private BitmapDrawable rootBackground;
	private BitmapDrawable winAmountBackground;
	private BitmapDrawable costBackground;
	BaseFragment host;
	/**
	 * Compared with TournamentTypes.doubleOrNothingType to choose images and fee text.
	 */
	int tableType;

	private int itemHeight;

	private int itemWidth;

	private int costHeight;

	private int costWidth;

	private int padding;

	private int maxWidth;

	/**
	 * The ButtonState created by the most recent renderCostBtn2 call; this is the one recycle
	 * releases.
	 */
	private ButtonState pressedBackground;

	public TourTableAdapter(BaseFragment host, int tableType) {
		this.host = host;
		this.tableType = tableType;
		items = new ArrayList<TournamentInfo>();
		rootBackground = loadRootBackground();

		// The cast requires the resource manager to be an AppScreenInfo.
		AppScreenInfo app = (AppScreenInfo) TelletiaPokerApplication.getInstance().getResourceManager();
		winAmountBackground = app.loadDrawable(263, false, 205);
		costBackground = app.getBitmapDrawable(204, false);
		maxWidth = (int) (app.getScreenWidth() * 0.8);

		// Example: a 1000 px wide screen gives maxWidth 800, itemWidth 240, costWidth 168 and
		// padding 19. itemHeight comes from the root bitmap through scaleDimension, and costHeight
		// is 26% of it.
		itemWidth = (int) (maxWidth * 0.3);
		itemHeight = BitmapRecycler.scaleDimension(false, rootBackground.getBitmap(), itemWidth);

		costWidth = (int) (itemWidth* 0.7);
		costHeight =(int) (itemHeight * 0.26);

		padding = (int) (itemWidth* 0.08);
	}

	private BitmapDrawable loadRootBackground() {
		// Double-or-nothing tables get a different tile image; every other type uses the default.
		int imageId = 201;
		if(tableType == TournamentTypes.doubleOrNothingType) {
			imageId = 115;
		}
		return ((AppScreenInfo) BaseApplication.getApp().getResourceManager()).getBitmapDrawable(imageId, false);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when setData2 replaces the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug(TAG, "getView(" + "position=" + position + ", convertView="
				+ convertView + ", parent=" + parent + ")");

		TournamentInfo tourTableHeaderData = (TournamentInfo) getItem(position);
		Logger.debug(TAG, "----> tourTableHeaderData=", tourTableHeaderData);

		TourTableViewHolder holder;
		// A new row is inflated and sized once. A recycled row reuses the holder stored in its
		// view tag and skips the sizing calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(host.getActivity()).inflate(
					R.layout.sit_n_go_item, null);
			holder = new TourTableViewHolder(this);

			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.itemLayout);
			holder.winText = (TextView) convertView.findViewById(R.id.WinText);
			holder.winAmountText = (EnhancedTextView) convertView
					.findViewById(R.id.WinAmountText);
			holder.blindsOrFeeText = (TextView) convertView
					.findViewById(R.id.BlindsOrFeeText);
			holder.blindOrFeeAmountText = (TextView) convertView
					.findViewById(R.id.BlindOrFeeAmountText);
			holder.costButton = (EnhancedTextView) convertView.findViewById(R.id.CostBtn);

			renderRootItem2(holder.itemLayout);
			renderBlindOrFeeText2(holder.blindsOrFeeText, holder.blindOrFeeAmountText);
			renderWinText2(holder.winText, holder.winAmountText);
			convertView.setTag(holder);
		} else {
			holder = (TourTableViewHolder) convertView.getTag();
		}

		holder.winAmountText.textView.setText(tourTableHeaderData.prize);
		holder.winText.setText(BaseApplication.getApp().getTextProvider().getText("PRIZE_POOL"));
		holder.winText.setTypeface(null, Typeface.BOLD);

		// entryFee takes precedence over diamondsEntryFee. The two use different icons and icon
		// scales, and only the entryFee case recolours and bolds the text.
		if(tourTableHeaderData.entryFee != null) {
			holder.costButton.textView.setText(tourTableHeaderData.entryFee);
			holder.costButton.textView.setTextColor(Color.parseColor( "#fcc136"));
			holder.costButton.textView.setTypeface(null, Typeface.BOLD);
			renderCostBtn2(holder.costButton, winAmountBackground, 1.4f);
		}
		else if(tourTableHeaderData.diamondsEntryFee != null) {
			holder.costButton.textView.setText(tourTableHeaderData.diamondsEntryFee);
			renderCostBtn2(holder.costButton, costBackground, 1.6f);
		}

		String blindOrFeeText;
		String extraText;
		// The house fee is shown only for a double-or-nothing table with a non-null houseFee.
		// Otherwise the blinds are joined by one backslash: 50 and 100 give "50\100".
		if((tableType == TournamentTypes.doubleOrNothingType) && (tourTableHeaderData.houseFee != null)) {
			blindOrFeeText = tourTableHeaderData.houseFee;
			extraText = BaseApplication.getApp().getTextProvider().getText("HOUSE_FEE");
		}
		else {
			blindOrFeeText = tourTableHeaderData.smallBlind + "\\" + tourTableHeaderData.bigBlind;
			extraText = BaseApplication.getApp().getTextProvider().getText("BLINDS");
		}

		holder.blindOrFeeAmountText.setText(blindOrFeeText);
		holder.blindsOrFeeText.setText(extraText);

		// A new listener is made on every bind, so a reused row reports its current entry rather
		// than the one it was built for.
		TourTableClickListener clickListener = new TourTableClickListener(this, tourTableHeaderData);
		holder.costButton.setOnClickListener(clickListener);
		holder.itemLayout.setOnClickListener(clickListener);

		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged; the list is only told about the change when setData2
	 * follows.
	 */
	public void clearData2() {
		Logger.debug(TAG, "*** clearData()");
		items.clear();
	}
	
	/**
	 * Empties the items without notifying, then releases the last cost background and passes each
	 * loaded bitmap to BitmapRecycler.
	 */
	public void recycle() {
		clearData2();
		if(pressedBackground != null) {
			pressedBackground.release();
		}
		if(rootBackground != null) {
			BitmapRecycler.recycleBitmap(rootBackground.getBitmap());
		}
		if(winAmountBackground != null) {
			BitmapRecycler.recycleBitmap(winAmountBackground.getBitmap());
		}
		if(costBackground != null) {
			BitmapRecycler.recycleBitmap(costBackground.getBitmap());
		}
	}

	private void renderRootItem2(RelativeLayout rootItem) {
		Logger.debug(TAG, "renderRootItem()");

		// Fixed tile size from the constructor, with bottom padding of 5% of itemHeight.
		AbsListView.LayoutParams rootLayoutParams = new AbsListView.LayoutParams(
				itemWidth, itemHeight);
		rootItem.setLayoutParams(rootLayoutParams);
		rootItem.setBackgroundDrawable(rootBackground);
		rootItem.setPadding(0, 0,0,(int) (itemHeight * 0.05));
	}

	private void renderCostBtn2(EnhancedTextView costBtn, BitmapDrawable costIcon, float multiplier) {
		Logger.debug(TAG, "renderCostBtn()");

		// Example with itemHeight 200: the icon is 34 px, then ×1.4 = 47 px for an entry fee or
		// ×1.6 = 54 px for diamonds; the text is 34 px and the icon gap 9 px.
		int costHeightAndWidth = (int)(itemHeight * 0.17);
		costHeightAndWidth = (int) (costHeightAndWidth * multiplier);
		int costTextSize = (int) (itemHeight * 0.17);
		int iconLeftPadding = (int) (costHeightAndWidth * 0.2);

		RelativeLayout.LayoutParams costParams = new RelativeLayout.LayoutParams(
				costWidth, costHeight);
		costParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		costParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		costBtn.setLayoutParams(costParams);
		costBtn.setIcon(costIcon, 0);
		costBtn.setIconSize(costHeightAndWidth, costHeightAndWidth);
		costBtn.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, costTextSize);
		costBtn.setTextPadding(iconLeftPadding,0,0,0);
		// Builds a new ButtonState on every call and overwrites pressedBackground.
		pressedBackground = createCostBackground();
		costBtn.setBackgroundDrawable(pressedBackground);
	}

	private ButtonState createCostBackground() {
		// Double-or-nothing tables swap both the normal and the pressed image.
		int normal = 203;
		int pressed = 202;
		if(tableType == TournamentTypes.doubleOrNothingType) {
			normal = 117;
			pressed = 116;
		}

		return new ButtonState(ButtonStateType.PRESSED
				, normal
				, pressed
				, false);
	}

	private void renderBlindOrFeeText2(TextView common,
			TextView blindOrFeeText) {
		Logger.debug(TAG, "renderBlindOrFeeText()");

		// Both labels use 15% of itemHeight as text size; only the caption gets right padding.
		int BlindOrFeeTextSize = (int) (itemHeight * 0.15);

		common.setTextSize(TypedValue.COMPLEX_UNIT_PX, BlindOrFeeTextSize);
		blindOrFeeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				BlindOrFeeTextSize);
		common.setPadding(0, 0, padding,0);
	}

	private void renderWinText2(TextView winText,
			EnhancedTextView winTextEnhView) {
		Logger.debug(TAG, "renderWinText()");

		int winTextSize = (int) (itemHeight * 0.2);
		// The icon is 1.4× the text size: itemHeight 200 gives 40 px text and a 56 px icon.
		int WinHeightAndWidth = (int) (winTextSize * 1.4);

		winText.setTextSize(TypedValue.COMPLEX_UNIT_PX, winTextSize);
		winText.setPadding(0, (int)(padding * 0.15), 0, 0);

		winTextEnhView.setTextSizePx(winTextSize);
		winTextEnhView.textView.setTextColor(Color.parseColor( "#fcc136"));
		winTextEnhView.textView.setTypeface(null, Typeface.BOLD);
		winTextEnhView.setIcon(winAmountBackground, 0);
		winTextEnhView.setIconSize(WinHeightAndWidth, WinHeightAndWidth);
	}

	/**
	 * A null message is ignored and keeps the current items; otherwise all items are replaced. The
	 * cast requires getElements to return a TournamentInfo array.
	 */
	public void setData2(TourTableMessage toTableMsg) {
		Logger.debug(TAG, "setData()", "size=",
				((toTableMsg != null) ? toTableMsg.getElements().length : -1));
		if (toTableMsg != null) {
			clearData2();

			for (TournamentInfo data : (TournamentInfo[]) toTableMsg
					.getElements()) {
				items.add(data);
			}
			notifyDataSetChanged();
		}

	}

}
