package alnovio;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The promotions tab of the gifts screen: one row per promotion of LIST_PROMOTIONS with its
 * sender, title and amount, and a button for what can be done with it: claim it (CLAIM_PROMOTION
 * answers), send one back to the sender after a claim (CREATE_PROMOTION answers), or nothing, when
 * the row shows the claim's result.
 */
public class PromotionsAdapter extends BaseAdapter {

	List<Promotion> promotions = new ArrayList<Promotion>();

	public PromotionsAdapter(GiftsTabsFragment fragment) {
	}

	/** Replaces the rows with the promotions of the message. */
	public void setPromotions(PromotionListMessage message) {
		promotions = new ArrayList<Promotion>();
		if (message != null && message.promotions != null) {
			promotions.addAll(Arrays.asList(message.promotions));
		}
		notifyDataSetChanged();
	}

	/** The promotion at a row, or null outside the list. */
	public Promotion getPromotion(int index) {
		return index >= 0 && index < promotions.size() ? promotions.get(index) : null;
	}

	public void removePromotion(int index) {
		if (index >= 0 && index < promotions.size()) {
			promotions.remove(index);
		}
	}

	@Override
	public int getCount() {
		return promotions.size();
	}

	@Override
	public Object getItem(int position) {
		return getPromotion(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(context);
		TextView text = (TextView) row.getChildAt(0);
		Button button = (Button) row.getChildAt(1);
		final Promotion promotion = promotions.get(position);
		StringTable strings = BaseApplication.getApp().getStringTable();

		StringBuilder label = new StringBuilder();
		if (promotion.senderName != null) {
			label.append(promotion.senderName).append(": ");
		}
		if (promotion.title != null) {
			label.append(promotion.title);
		}
		if (promotion.amount > 0) {
			label.append(' ').append(MoneyFormat.formatWithCommas(promotion.amount));
		}
		if (promotion.action == PromotionAction.NONE && promotion.claimResult != null) {
			label.append('\n').append(promotion.claimResult);
		}
		text.setText(label.toString());

		button.setEnabled(!promotion.pending);
		switch (promotion.action) {
		case CLAIM:
			button.setVisibility(View.VISIBLE);
			button.setText(strings.getText("BUTTON_CLAIM"));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promotion.pending = true;
					BaseApplication.getApp().getServerClient().claimPromotion(promotion.id);
					notifyDataSetChanged();
				}
			});
			break;
		case SEND_BACK:
			button.setVisibility(View.VISIBLE);
			button.setText(strings.getText("BUTTON_SEND_BACK"));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promotion.pending = true;
					BaseApplication.getApp().getServerClient().createPromotion(promotion.senderId, promotion.id);
					notifyDataSetChanged();
				}
			});
			break;
		default:
			button.setVisibility(View.GONE);
			button.setOnClickListener(null);
			break;
		}
		return row;
	}

	/** A row of a text and a button (the buddies list's rows too). */
	static LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView text = new TextView(context);
		text.setTextColor(0xFFFFFFFF);
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		row.addView(new Button(context));
		return row;
	}
}
