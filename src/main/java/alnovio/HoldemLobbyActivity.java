/*
 * Lobby screen that reports a "Holdem Lobby" analytics view on each resume, after the base resume.
 */
package alnovio;

public class HoldemLobbyActivity extends LobbyActivity {

	@Override
	public void onResume() {
		super.onResume();
		Analytics.trackScreen("Holdem Lobby");
		
	}
}
