/*
 * Coordinates app shutdown: finishApp announces APP_FINISHING on the event bus, disposes
 * application services, then starts staged network teardown on a new ShutdownHandler, which ends
 * by calling onConnectionClosed to close the network connection. The tag field is shared with that
 * handler for its logging.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public class AppShutdownController implements TourDialogCallback {

	final String tag = getClass().getSimpleName();

	private EventBus bus = new EventBus(this);

	public static void postAppRestart(ScreenHost activity, boolean isReturningFromGame) {
		// A restart request is posted on the network bus only when the app is not returning from a
		// game.
		if (!isReturningFromGame) {
			BaseApplication.getInstance().getNetwork().getBus().post(new WrappedMessage(StateMachineMessageType.SM_APP_RESTART, null));
		}
	}

	private void startNetworkShutdown() {
		Logger.debug(tag, "starting network shutdown...");
		ShutdownHandler nh = new ShutdownHandler(this);
		nh.obtainMessage(0, ShutdownStage.NC_START).sendToTarget();
	}

	public void finishApp() {
		Logger.debug(tag, "finishing app...");
		bus.publish(new ClientEvent(ClientEventType.APP_FINISHING));
		Logger.debug(tag, "after bus publish...");
		BaseApplication.getInstance().disposeServices();
		Logger.debug(tag, "after disposing services...");
		startNetworkShutdown();
	}

	@Override
	public void onMessage(MessageKind proxyKind, BaseMessage instance, Object extra) {
	}

	final void onConnectionClosed() {
		BaseApplication.getInstance().getNetwork().closeConnection();
		Logger.debug(tag, "connection closed...");
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}
}
