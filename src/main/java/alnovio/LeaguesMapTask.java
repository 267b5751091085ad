package alnovio;



/**
 * Opens the leagues map once the table's league map controller exists (GameAudio.runWhenReady):
 * marks the map active, starts the map stage and asks the server for the local player's info
 * (PLAYER_INFO), which the map's header shows once it arrives.
 */
public class LeaguesMapTask implements ReadyCallback {

	@Override
	public void onReady() {
		LeagueMapController controller = GameAudio.INSTANCE.getLeagueMapController();
		controller.setActive(true);
		controller.startLeagueMap();
		controller.requestPlayerData();
	}
}
