package alnovio;

/**
 * The tournament list screen (102): the tournaments of the type named by the "TourTypeId"
 * argument, sit & go when there is none.
 */
public class TourListFragment extends BaseTournamentFragment {

	@Override
	protected int getTypeId() {
		return getArguments() != null
				? getArguments().getInt("TourTypeId", TournamentTypes.sitNGoType)
				: TournamentTypes.sitNGoType;
	}
}
