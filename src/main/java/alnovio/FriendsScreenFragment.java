package alnovio;

/**
 * The friends screen (23): the friends layout laid out by FriendsPanel (invite, search, tabs).
 */
public class FriendsScreenFragment extends AbstractBaseFragment {

	@Override
	protected FragmentLogic buildLogic() {
		return new FriendsPanel(this);
	}
}
