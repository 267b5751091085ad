package com.telletia.holdem.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

import alnovio.DailyBonusState;
import alnovio.MoneyFormat;
import alnovio.StringTable;

/**
 * The daily bonus screen (25), started for result with request code 42 by
 * BaseActivity.showDailyBonusPopup: it shows today's bonus of the series (its day and amount,
 * the app's DailyBonusState). Collect closes it with result code 42, on which the top bar plays
 * the coins sound and counts the amount up; back closes it without collecting (RESULT_CANCELED).
 */
public class DailyBonusActivity extends Activity {

	/** The result code of a collected bonus, the one the menu's top bar waits for. */
	public static final int RESULT_COLLECTED = 42;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_bonus_layout);
		BaseApplication app = BaseApplication.getInstance();
		StringTable strings = app != null ? app.getStringTable() : null;
		DailyBonusState bonus = strings != null ? strings.getDailyBonusState() : null;

		TextView title = (TextView) findViewById(R.id.dailyBonusTitle);
		TextView day = (TextView) findViewById(R.id.dailyBonusDay);
		TextView amount = (TextView) findViewById(R.id.dailyBonusAmount);
		Button collect = (Button) findViewById(R.id.dailyBonusCollect);

		title.setText(text(strings, "DAILY_BONUS", getString(R.string.daily_bonus_title)));
		collect.setText(text(strings, "BUTTON_COLLECT", getString(R.string.daily_bonus_collect)));
		if (bonus != null) {
			day.setText(text(strings, "DAY", getString(R.string.daily_bonus_day)) + " " + bonus.day);
			amount.setText(MoneyFormat.formatWithCommas(bonus.amount));
		} else {
			day.setVisibility(View.GONE);
			amount.setVisibility(View.GONE);
		}
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect();
			}
		});
		setResult(RESULT_CANCELED);
	}

	/** Ends the screen with the collected result. */
	void collect() {
		setResult(RESULT_COLLECTED);
		finish();
	}

	/** The string table's text for the key, or the fallback when it has none. */
	private static String text(StringTable strings, String key, String fallback) {
		String value = strings != null ? strings.getText(key) : null;
		return value == null || value.length() == 0 || value.equals(key) ? fallback : value;
	}
}
