package alnovio;

/**
 * Client-side game settings: sound, vibration and the game a link asked to open next.
 */
public class GameSettings {

	private boolean soundOn = true;
	private int pendingGame = -1;

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public int getPendingGame() {
		return pendingGame;
	}

	public void setPendingGame(int gameId) {
		this.pendingGame = gameId;
	}
}
