package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The league map shown on the LEAGUE_MAP stage: the player header on top, and the league status
 * shields (LeagueMapStatusPanel) the map holds. LeagueMapController creates one per start, puts it
 * on the stage, passes the player's level from the friends data, and stops it when the map is
 * torn down. The header's "my status" button opens the shields; a shield that closes asks the
 * screen to refresh.
 */
public class LeagueMapScreen extends AnimatedGroup {

	private PlayerHeaderPanel header;
	/** The player's level, -1 until the friends data gave one. */
	private int level = -1;
	private boolean stopped;

	/** The header is built once the player's info (PLAYER_INFO) has arrived. */
	@Override
	public boolean canStart() {
		if (GameAudio.INSTANCE.getLeagueMapController().getPlayerInfo() == null) {
			return false;
		}
		header = new PlayerHeaderPanel();
		return true;
	}

	@Override
	public void addActors() {
		addActor(header);
	}

	@Override
	public float getLeftInset() {
		return 0;
	}

	@Override
	public float getYOffset() {
		return 0;
	}

	/** The player's level on the league map (the friends data asset id minus 200). */
	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	/** Ends the map: running actions stop and the screen leaves its stage. */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		clearActions();
		remove();
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Opens (or closes again) the status shields the map holds. */
	public void openMyStatus() {
		for (Actor child : getChildren()) {
			if (child instanceof LeagueMapStatusPanel) {
				((LeagueMapStatusPanel) child).runPendingActions();
			}
		}
	}

	/** A shield closed: the header comes back on top of the map. */
	public void refreshStatus() {
		if (header != null && header.getParent() == this) {
			header.toFront();
		}
	}
}
