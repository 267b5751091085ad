/*
 * Builds the standard popup's views in code from its PopupModel. setContentLayout makes the root
 * column and an unattached button row; setupViews fills the root with the non-empty texts and then
 * the row, one Button per non-null PopupButton, and each click goes to onButtonPressed through a
 * ButtonListener. setupViews and onStart both use root, so setContentLayout must have run first.
 * For a TimedSalePopup, onStart schedules a close at the sale's end time.
 */
package alnovio;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The standard popup: title, subtitle, text and sub-text over a row of the model's buttons, laid
 * out in code. A button runs its action and closes the popup.
 */
public class DefaultPopupDialog extends PopupDialog {

	protected LinearLayout root;
	protected LinearLayout buttonRow;

	public DefaultPopupDialog(PopupContext context, PopupModel model) {
		super(context, model);
	}

	@Override
	protected void setContentLayout() {
		root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		// 16 dp in pixels: a density of 2.0 gives 32 px on each side.
		int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.rgb(24, 40, 64));
		// The row joins root only in setupViews, after the texts, so the buttons sit below them.
		buttonRow = new LinearLayout(getContext());
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void setupViews() {
		// With no model, root stays empty and the button row is never added.
		if (model == null) {
			return;
		}
		addText(model.title, 22, model.titleColor);
		addText(model.subtitle, 18, model.subTitleColor);
		addText(model.text, 16, null);
		addText(model.subText, 14, null);
		root.addView(buttonRow);
		PopupButton[] buttons = model.getButtons();
		if (buttons != null) {
			for (final PopupButton b : buttons) {
				if (b == null) {
					continue;
				}
				Button view = new Button(getContext());
				// A button's label wins over its text when both are set.
				view.setText(b.label != null ? b.label : b.text);
				if (b.textColor != null) {
					view.setTextColor(Color.parseColor(b.textColor));
				}
				view.setOnClickListener(new ButtonListener(this, b));
				buttonRow.addView(view);
			}
		}
	}

	/** A timed sale (2001, 2003) closes at its end time, so the popups queued after it show. */
	@Override
	protected void onStart() {
		super.onStart();
		if (model instanceof TimedSalePopup) {
			// The delay is saleEndTime minus now; the isShowing check skips the dismiss when a
			// button has already closed the popup.
			root.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isShowing()) {
						dismiss();
					}
				}
			}, ((TimedSalePopup) model).saleEndTime - System.currentTimeMillis());
		}
	}

	private void addText(String value, int sizeSp, String color) {
		// A null or empty value adds no view, so a missing field leaves no blank gap.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView view = new TextView(getContext());
		view.setText(TextFormatter.format(value));
		view.setTextSize(sizeSp);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(color != null ? Color.parseColor(color) : Color.WHITE);
		root.addView(view);
	}

	/** Runs one button of the dialog. */
	static final class ButtonListener implements View.OnClickListener {
		final DefaultPopupDialog dialog;
		final PopupButton button;

		ButtonListener(DefaultPopupDialog dialog, PopupButton button) {
			this.dialog = dialog;
			this.button = button;
		}

		@Override
		public void onClick(View v) {
			dialog.onButtonPressed(button);
		}
	}
}
