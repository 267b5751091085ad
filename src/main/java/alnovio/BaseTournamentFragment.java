package alnovio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * A list of the tournament tables of one tournament type (sit & go, double or nothing...): asks
 * for them when shown (LIST_TOUR_TABLES) and shows one tile per tournament with its prize, blinds
 * or house fee and entry fee; a tap asks for a seat. The type is given by the subclass.
 */
public abstract class BaseTournamentFragment extends AbstractBaseFragment {

	private final FragmentLifeCycleListener lifeCycleListener;
	protected TourTableAdapter adapter;

	protected BaseTournamentFragment() {
		this(null);
	}

	protected BaseTournamentFragment(FragmentLifeCycleListener lifeCycleListener) {
		this.lifeCycleListener = lifeCycleListener;
	}

	/** The tournament type listed (TournamentTypes ids). */
	protected abstract int getTypeId();

	@Override
	protected LogicOptions createOptions() {
		LogicOptions options = new LogicOptions();
		options.showTopBar = true;
		options.showBottomBar = true;
		return options;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tour_tables_layout, container, false);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		adapter = new TourTableAdapter(this, getTypeId());
		((ListView) view.findViewById(R.id.tourTablesList)).setAdapter(adapter);
		if (lifeCycleListener != null) {
			lifeCycleListener.onFragmentCreated(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TelletiaPokerApplication.getInstance().getPlayer().requestTourTables(getTypeId());
	}

	@Override
	public void onServerEvent(BaseMessage message) {
		super.onServerEvent(message);
		if (message instanceof TourTableList && adapter != null) {
			adapter.setData2((TourTableMessage) message);
		}
	}

	@Override
	public void cleanup() {
		if (adapter != null) {
			adapter.recycle();
		}
		super.cleanup();
	}

	@Override
	public void onDestroyView() {
		if (lifeCycleListener != null) {
			lifeCycleListener.onFragmentDestroyed(this);
		}
		super.onDestroyView();
	}
}
