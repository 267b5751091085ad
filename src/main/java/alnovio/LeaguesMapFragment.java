package alnovio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

/**
 * The leaderboard screen (24): the league map. The map itself is drawn in the game view by the
 * LeagueMapController, so this center fragment is an empty frame that shows the game view and opens
 * the map when shown (DPBaseMenuActivity.switchFragment(0), which runs LeaguesMapTask), hands the
 * player's info to the map's controller, and hides the game view again, closing the map, when it
 * goes.
 */
public class LeaguesMapFragment extends AbstractBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		if (getActivity() instanceof DPBaseMenuActivity) {
			DPBaseMenuActivity menu = (DPBaseMenuActivity) getActivity();
			// The map's stage belongs to the table screen: the game view is shown, with a Hold'em
			// screen when no table is open, so the league map controller exists.
			menu.setMainVisibility(View.VISIBLE);
			GameTableScreen game = menu.getGameGdxFragment().getGame();
			if (game != null && game.getScreen() == null) {
				game.setScreen(new HoldemTableScreen());
			}
			menu.switchFragment(0, getArguments());
		}
	}

	/**
	 * The player's info and the league statuses that LeaguesMapTask asked for (PLAYER_INFO,
	 * LIST_ASSET_ITEMS) go to the map's controller, whose map header and status shield show them.
	 * The buddy list (LIST_PLAYER_INFO of BuddyEntry rows, not the
	 * AssetData rows the controller reads) is not passed on.
	 */
	@Override
	public void onServerEvent(BaseMessage message) {
		LeagueMapController controller = GameAudio.INSTANCE.getLeagueMapController();
		if (controller != null && (message.getKind() == GameListType.PLAYER_INFO
				|| message.getKind() == ErrorType.LIST_ASSET_ITEMS)) {
			controller.onEvent(message);
		}
	}

	@Override
	public void onDestroyView() {
		if (getActivity() instanceof DPBaseMenuActivity
				&& ((DPBaseMenuActivity) getActivity()).isLeaguesMapOpen()) {
			// hiding the game view shown for the map closes the map too
			((DPBaseMenuActivity) getActivity()).setMainVisibility(View.INVISIBLE);
		}
		super.onDestroyView();
	}
}
