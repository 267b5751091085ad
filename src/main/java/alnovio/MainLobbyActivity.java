/*
 * Main lobby screen that, on each resume, tracks analytics, plays the entering-lobby sound and
 * calls refresh on the host's back-stack helper.
 */
package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

public class MainLobbyActivity extends LobbyActivity {
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.trackScreen("Main Lobby");
		((DPBaseMenuActivity) getHostActivity()).playEnteringLobbySound();
		((DPBaseMenuActivity) getHostActivity()).shouldAddToBackStack().refresh();
	}
}
