package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The league map shown on the LEAGUE_MAP stage: the player header on top, and the league status
 * shield (LeagueMapStatusPanel) of the player's status. LeagueMapController creates one per start,
 * puts it on the stage, passes the player's level from the friends data, rebuilds it when new
 * player info or statuses arrive, and stops it when the map is torn down. The header's "my status"
 * button opens the shield; a shield that closes asks the screen to refresh.
 */
public class LeagueMapScreen extends AnimatedGroup {

	private PlayerHeaderPanel header;
	private LeagueMapStatusPanel status;
	private boolean stopped;

	/**
	 * The header is built once the player's info (PLAYER_INFO) has arrived, with the shield of the
	 * player's status when the statuses (LIST_ASSET_ITEMS) hold it.
	 */
	@Override
	public boolean canStart() {
		LeagueMapController controller = GameAudio.INSTANCE.getLeagueMapController();
		if (controller.getPlayerInfo() == null) {
			return false;
		}
		header = new PlayerHeaderPanel();
		RankStatusAsset current = controller.getStatus(controller.getPlayerInfo().playerStatusId);
		status = current != null ? new LeagueMapStatusPanel(current) : null;
		return true;
	}

	@Override
	public void addActors() {
		addActor(status);
		addActor(header);
	}

	/** New player info or statuses: the header and the shield are built again on the next frame. */
	public void rebuild() {
		clearChildren();
		resetReady();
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
