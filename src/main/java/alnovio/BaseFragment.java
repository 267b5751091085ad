package alnovio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletia.infra.activities.base.BaseActivity;

/**
 * Base of the app's fragments. A fragment may have a FragmentLogic (buildLogic()): its layout is
 * then inflated and bound by the logic, and released with the view. initView runs once the view
 * exists. Server messages for the fragment arrive in onServerEvent, the back key in onBackPressed.
 */
public abstract class BaseFragment extends Fragment implements LogicHost, MenuFragment, ScreenOwner {

	/** The list row the user acted on last (a message row's tap or delete), -1 for none. */
	public int selectedPosition = -1;

	private FragmentLogic logic;
	private boolean logicBuilt;
	private LogicOptions options;

	@Override
	public Fragment getFragment() {
		return this;
	}

	/** The activity this fragment is attached to; null while detached. */
	public BaseActivity getHostActivity() {
		return (BaseActivity) getActivity();
	}

	@Override
	public ScreenHost getScreenHost() {
		Object activity = getActivity();
		return activity instanceof ScreenHost ? (ScreenHost) activity : null;
	}

	/** The fragment's logic, made on first use by buildLogic(); null for a fragment without one. */
	public FragmentLogic getLogic() {
		if (!logicBuilt) {
			logicBuilt = true;
			logic = buildLogic();
		}
		return logic;
	}

	protected FragmentLogic buildLogic() {
		return null;
	}

	/** What this fragment asks of the menu bars, made once by createOptions(). */
	public LogicOptions getOptions() {
		if (options == null) {
			options = createOptions();
		}
		return options;
	}

	protected LogicOptions createOptions() {
		return new LogicOptions();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentLogic l = getLogic();
		if (l == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		View view = inflater.inflate(l.getLayoutId(), container, false);
		l.bindLayout(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getOptions(); // made as the fragment starts: a menu bar registers for its events there
		initView(view, savedInstanceState);
	}

	/** Called once the fragment's view exists (and its logic is bound). */
	protected void initView(View view, Bundle savedInstanceState) {
	}

	@Override
	public void onDestroyView() {
		if (logic != null) {
			logic.release();
			onLogicDestroyed();
		}
		super.onDestroyView();
	}

	/** Called after the logic released its views. */
	protected void onLogicDestroyed() {
	}

	/** Refreshes the logic's views with the current data. */
	public void refresh() {
		if (logic != null) {
			logic.refresh();
		}
	}

	/** A server message addressed to this fragment; ignored by default. */
	public void onServerEvent(BaseMessage message) {
	}

	/** A tab of this screen was chosen; does nothing by default. */
	public void onTabChosen(int index, boolean ignoreTapSound) {
	}

	/** The back key while this fragment is shown; does nothing by default. */
	protected void onBackPressed(GameEvent event) {
	}

	/** A list of choices under a title; the listener gets the index of the one picked. */
	public void showActionSheet(String title, String[] actions, android.content.DialogInterface.OnClickListener listener) {
		if (getActivity() == null) {
			return;
		}
		new android.app.AlertDialog.Builder(getActivity()).setTitle(title).setItems(actions, listener).show();
	}

	/** Navigates to the screen the transition names. */
	public void openScreen(ScreenTransition transition) {
		BaseActivity activity = getHostActivity();
		if (activity != null) {
			activity.navigateTo(transition);
		}
	}
}
