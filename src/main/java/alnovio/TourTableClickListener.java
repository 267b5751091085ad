package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

/**
 * A tap on a tournament tile (or its cost button): a chip fee above the balance opens the coin
 * payment screen; otherwise the user asks for a seat in the tournament.
 */
class TourTableClickListener implements View.OnClickListener {

	final TourTableAdapter adapter;
	final TournamentInfo tour;

	TourTableClickListener(TourTableAdapter adapter, TournamentInfo tour) {
		this.adapter = adapter;
		this.tour = tour;
	}

	@Override
	public void onClick(View v) {
		BaseActivity activity = adapter.host.getHostActivity();
		if (activity == null) {
			return;
		}
		long chips = TelletiaPokerApplication.getInstance().getGameState().getBalance();
		if (tour.entryFee != null && tour.entryFeeAmount > chips) {
			activity.navigateTo(TourLauncher.createTransitionFor(activity, 5).build());
			return;
		}
		FindSeatRequest request = FindSeatRequest.build(tour.tableCategory, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL);
		RoomConfig room = RoomFactory.create(ListCode.parse(tour.turnDurationType), GameStyle.TEXAS_HOLDEM, GameType.TOUR,
				GamePace.NORMAL, GameCategory.fromValue(adapter.tableType, GameType.TOUR), tour.tableCategory);
		if (activity instanceof StateManagerHolder) {
			((StateManagerHolder) activity).getStateManager().seat(request, room);
		}
	}
}
