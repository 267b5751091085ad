package alnovio;

import android.os.Bundle;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

/**
 * Opens the leagues map once the table's league map controller exists (GameAudio.runWhenReady):
 * marks the map active, starts the map stage and asks the server for the local player's info
 * (PLAYER_INFO), which the map's header shows once it arrives.
 */
public class LeaguesMapTask implements ReadyCallback {

	final DPBaseMenuActivity menuActivity;
	/** The arguments the screen was opened with. */
	final Bundle args;

	public LeaguesMapTask(DPBaseMenuActivity menuActivity, Bundle args) {
		this.menuActivity = menuActivity;
		this.args = args;
	}

	@Override
	public void onReady() {
		LeagueMapController controller = GameAudio.INSTANCE.getLeagueMapController();
		controller.setActive(true);
		controller.startLeagueMap();
		controller.requestPlayerData();
	}
}
