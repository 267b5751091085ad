/*
 * Sizes the bonus icons and text padding after the bottom bar is laid out; BonusView posts it to
 * the text container so that measured heights are available.
 */
package alnovio;

import android.widget.LinearLayout;

class BonusLayoutRunnable implements Runnable {

	final BonusView bonus;

	BonusLayoutRunnable(BonusView bonus) {
		this.bonus = bonus;
	}

	@Override
	public void run() {
		LinearLayout.LayoutParams imageViewLayoutParams;

		// Icons are made square at the coin text's height, so 40 px text gives 40x40 icons; a
		// height of 0 means the text is not yet measured, and wrap content is used instead. One
		// params object is shared by both icons.
		if ((bonus.coinView.textView.getHeight()) != 0) {
			imageViewLayoutParams = new LinearLayout.LayoutParams(
					(bonus.coinView.textView.getHeight()),
					(bonus.coinView.textView.getHeight()));

		} else {
			imageViewLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		if (bonus.ticketView.textView.getLayoutParams() != null) {

			bonus.ticketView.iconView.setLayoutParams(imageViewLayoutParams);
		}

		if (bonus.coinView.textView.getLayoutParams() != null) {

			bonus.coinView.iconView.setLayoutParams(imageViewLayoutParams);
		}

		// The padding is a quarter of the bar height, so a 120 px bar gives 30 px.
		bonus.coinView.setTextPadding(bonus.layout.consecutiveBonusLayout.getHeight() / 4);
		bonus.ticketView
				.setTextPadding(bonus.layout.consecutiveBonusLayout.getHeight() / 4);

		bonus.coinView.setIconSpacing(
				2);
		bonus.ticketView.setIconSpacing(2);

		bonus.layout.consecutiveBonusTextLayout.postInvalidate();

	}
}
