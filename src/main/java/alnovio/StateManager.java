package alnovio;

import android.app.Activity;
import android.widget.Button;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screen controller of the poker activities: on top of the popup queue it holds the popups
 * that wait for a screen's START or EXIT, sends the seat, rejoin and re-login requests and
 * remembers that one is under way (busy), delivers client and game events to the screens, and
 * follows account switches.
 */
public class StateManager extends BaseScreenController {

	/** Popups whose timing data ties them to a screen's start or exit; shared by all screens. */
	public static final List<Popup> pendingPopups = new ArrayList<Popup>();

	/** A request under way counts as busy for at most this long without a reply. */
	static final long BUSY_TIMEOUT_MS = 15000L;

	private long busySince;
	private SessionState sessionState;

	public StateManager(PopupContext host) {
		super(host);
	}

	@Override
	protected Button getActionButton() {
		return null;
	}

	// ---- popups tied to a screen's start or exit ----

	/** Popups with screen timing wait in pendingPopups; others go to the queue at once. */
	@Override
	public void enqueuePopup(PopupModel popup) {
		if (popup instanceof Popup && ((Popup) popup).popupTimingData != null
				&& !((Popup) popup).popupTimingData.isEmpty()) {
			synchronized (pendingPopups) {
				pendingPopups.add((Popup) popup);
			}
			return;
		}
		super.enqueuePopup(popup);
	}

	/**
	 * Queues the pending popups set for this screen and timing; true when there was at least one
	 * (a back press is then taken by the popup).
	 */
	public boolean showPopups(PopupTiming timing) {
		int screenId = host.getScreenId();
		List<Popup> due = new ArrayList<Popup>();
		synchronized (pendingPopups) {
			Iterator<Popup> it = pendingPopups.iterator();
			while (it.hasNext()) {
				Popup p = it.next();
				if (p.popupTimingData != null && timing == p.popupTimingData.get(screenId)) {
					it.remove();
					due.add(p);
				}
			}
		}
		for (Popup p : due) {
			super.enqueuePopup(p);
		}
		return !due.isEmpty();
	}

	public boolean showPendingPopups(PopupTiming timing) {
		return showPopups(timing);
	}

	// ---- requests ----

	/** Asks for a seat in a room. */
	public void seat(RoomRequest request, RoomConfig room) {
		if (request == null) {
			return;
		}
		markBusy();
		ConnectionManager.getInstance().send(request);
	}

	public void sendRequest(FindSeatRequest request, RoomConfig room) {
		seat(request, room);
	}

	public void sendRequest(FindSeatRequest request) {
		seat(request, null);
	}

	/** Rejoins the table whose id the parameter names (saved by the server before a drop). */
	public void execute(ActionParam param) {
		if (param == null || param.getName() == null || param.getName().length() == 0) {
			return;
		}
		ConfigReader frame = new ConfigReader();
		frame.put("Command", "JoinTable");
		frame.put("TableId", param.getName());
		frame.put("Secure", "false");
		markBusy();
		ConnectionManager.getInstance().sendFrame(frame);
	}

	/**
	 * Logs the account in again with the login data the server saved (AccountManager.resume),
	 * then rejoins the saved table (execute).
	 */
	public void login(ActionParam params, final ActionParam table) {
		if (params == null || params.getName() == null) {
			return;
		}
		markBusy();
		AccountManager.getInstance().resume(params.getName(), new AccountEventListener() {
			@Override
			public void onLoggedIn(AccountManager account, ConfigItem info) {
				execute(table);
			}
		});
	}

	// ---- busy state ----

	private void markBusy() {
		busySince = System.currentTimeMillis();
	}

	/** True while a seat, rejoin, login or account switch is under way. */
	public boolean isBusy() {
		if (busySince == 0) {
			return false;
		}
		if (System.currentTimeMillis() - busySince > BUSY_TIMEOUT_MS) {
			busySince = 0;
			return false;
		}
		return true;
	}

	/**
	 * A reply arrived: the request under way is over, and the fragments the activity shows (the
	 * menu bars and the center screen) read it in onServerEvent.
	 */
	@Override
	public void onDataUpdate(BaseMessage bm) {
		busySince = 0;
		super.onDataUpdate(bm);
		Activity a = host.getActivity();
		if (!(a instanceof android.support.v4.app.FragmentActivity)) {
			return;
		}
		android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager();
		for (int id : FRAGMENT_CONTAINERS) {
			android.support.v4.app.Fragment f = fm.findFragmentById(id);
			if (f instanceof BaseFragment && f.isAdded()) {
				((BaseFragment) f).onServerEvent(bm);
			}
		}
	}

	/** The containers of the menu activities' fragments (DPBaseMenuActivity). */
	private static final int[] FRAGMENT_CONTAINERS = {
			com.telletia.dragonplaypoker.R.id.TopFragment, com.telletia.dragonplaypoker.R.id.SaleTopFragment,
			com.telletia.dragonplaypoker.R.id.BottomFragment, com.telletia.dragonplaypoker.R.id.SubBottomFragment,
			com.telletia.dragonplaypoker.R.id.TotalBottomFragment, com.telletia.dragonplaypoker.R.id.CenterLayout };

	/** The shown screen changed: nothing is under way and its start popups are due. */
	public void refreshState() {
		busySince = 0;
		if (alive && !pendingPopups.isEmpty()) {
			showPopups(PopupTiming.START);
		}
	}

	// ---- events to the screens ----

	public void notifyGameEvent() {
		refreshState();
	}

	public void dispatch(ClientEvent event) {
		deliver(event);
	}

	public void dispatch(GameUpdate update) {
		deliver(update);
	}

	private void deliver(BaseMessage message) {
		if (message == null) {
			return;
		}
		Activity a = host.getActivity();
		if (a instanceof BaseActivity) {
			((BaseActivity) a).onDataReceived2(message);
		}
	}

	// ---- account switch and session updates ----

	public void onStartedSwitchAccount(AccountManager account, ConfigItem error) {
		if (error == null) {
			markBusy();
		} else {
			onUserAccountSwitched(account, error);
		}
	}

	/** The switch finished; an error item shows a popup, otherwise the screen refreshes. */
	public void onUserAccountSwitched(AccountManager account, ConfigItem error) {
		busySince = 0;
		if (error != null) {
			StringTable strings = BaseApplication.getInstance().getStringTable();
			showInfoPopup(strings.get("ACCOUNT_SWITCH_ERROR_TITLE"), null,
					error.id != null ? strings.get(error.id) : strings.get("ACCOUNT_SWITCH_ERROR_MESSAGE"));
		} else {
			refreshState();
		}
	}

	public void onServerUpdate(FacebookSession data, SessionState state) {
		forwardServerUpdate(data, state);
		refreshState();
	}

	/** Keeps the state of the account switched to (a SessionState is no server message for the screens). */
	public void forwardServerUpdate(FacebookSession data, SessionState state) {
		sessionState = state;
	}

	public SessionState getSessionState() {
		return sessionState;
	}
}
