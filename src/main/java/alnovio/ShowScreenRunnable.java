package alnovio;

import android.os.Bundle;

import com.telletia.holdem.activities.ChannelMenuActivity;

/**
 * Posted to the libGDX thread by ChannelMenuActivity.openTable while a game screen is showing:
 * the switch to the table with the given data then happens between two frames.
 */
public class ShowScreenRunnable implements Runnable {

	private final ChannelMenuActivity activity;
	private final Bundle tableData;

	public ShowScreenRunnable(ChannelMenuActivity activity, Bundle tableData) {
		this.activity = activity;
		this.tableData = tableData;
	}

	@Override
	public void run() {
		activity.switchFragment(0, tableData);
	}
}
