package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

/**
 * Closes the leagues map when the menu switches away from it: an active map is reset, which shows
 * the table's other stages again.
 */
public class ClearLeaguesMapRunnable implements Runnable {

	public ClearLeaguesMapRunnable(DPBaseMenuActivity menuActivity) {
	}

	@Override
	public void run() {
		LeagueMapController controller = GameAudio.INSTANCE.getLeagueMapController();
		if (controller != null && controller.isActive()) {
			controller.resetLeagueMap();
		}
	}
}
