package alnovio;

/**
 * The tournament room list screen (103): the tables of the tournament type named by the
 * "TourTypeId" argument, shoot-out when there is none.
 */
public class RoomListFragment extends BaseTournamentFragment {

	@Override
	protected int getTypeId() {
		return getArguments() != null
				? getArguments().getInt("TourTypeId", TournamentTypes.shootOutType)
				: TournamentTypes.shootOutType;
	}
}
