/*
 * Tournament screen that only supplies the fixed type id 187 to its base class.
 */
package alnovio;

public class TournamentFragment extends BaseTournamentFragment {
    public TournamentFragment(FragmentLifeCycleListener fragmentLifeCycleListener) {
        super(fragmentLifeCycleListener);
    }

		@Override
    protected int getTypeId() {
        return 187;
    }
}
