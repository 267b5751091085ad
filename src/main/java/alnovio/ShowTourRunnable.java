package alnovio;

import com.telletia.holdem.activities.ChannelMenuActivity;

/**
 * Posted to the libGDX thread by ChannelMenuActivity.startGame while a game screen is showing:
 * between two frames the game goes to its playing mode (0) for the room the config names.
 */
public class ShowTourRunnable implements Runnable {

	private final ChannelMenuActivity activity;

	public ShowTourRunnable(ChannelMenuActivity activity, RoomConfig config) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setGameMode(0);
	}
}
