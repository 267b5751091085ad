package alnovio;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;
import com.telletia.infra.application.BaseApplication;

/**
 * The top bar's online-friends poll, run by a java.util.Timer: each run asks the server for the
 * first page of the buddy list (LIST_PLAYER_INFO), whose answer refreshes the friends counter. The
 * request is sent from the given handler's thread; a null handler means the main thread.
 */
public class OnlineFriendsTimerTask extends TimerTask {

	/** One page of the buddy list, as the buddies tab asks for. */
	private static final int PAGE_SIZE = 15;

	private final Handler handler;

	public OnlineFriendsTimerTask(ChannelTopMenuFragmentLogic fragment, Handler handler) {
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	@Override
	public void run() {
		Logger.logTrace("OnlineFriendsTimerTask", new Object[] { "run()" });
		handler.post(new Runnable() {
			@Override
			public void run() {
				AppPlayer client = BaseApplication.getApp().getServerClient();
				if (client != null) {
					client.requestBuddies(-1, PAGE_SIZE, 1, 1);
				}
			}
		});
	}
}
