/*
 * Runs network teardown in the order bus, bridge, cache, conductor, then closes the connection
 * through the controller. Each case disposes one component and hands it a ShutdownStep naming the
 * next stage; that step's send posts the stage back here, so a stage begins only after the
 * previous dispose reports in.
 */
package alnovio;

import android.os.Handler;
import android.os.Message;

import com.telletia.infra.application.BaseApplication;

// Disposes the network components one stage at a time; each stage posts the next when done.
class ShutdownHandler extends Handler {
	final AppShutdownController This;

	ShutdownHandler(AppShutdownController This) {
		// With no looper given, the handler is bound to the looper of the thread that constructs
		// it, and all stages run there.
		super();
		this.This = This;
	}

	@Override
	public void handleMessage(Message m) {
		ShutdownStage step = (ShutdownStage) m.obj;
		switch (step) {
		case NC_START:
			Logger.debug(This.tag, "starting dispose...");
			BaseApplication.getInstance()
					.getNetwork()
					.getBus()
					.dispose(new ShutdownStep(
							ShutdownStage.NC_BUS, this));
			break;
		case NC_BUS:
			Logger.debug(This.tag, "bus disposed...");
			BaseApplication.getInstance()
					.getNetwork()
					.getBridge()
					.dispose(new ShutdownStep(
							ShutdownStage.NC_BRIDGE, this));
			break;
		case NC_BRIDGE:
			Logger.debug(This.tag, "bridge disposed...");
			BaseApplication.getInstance()
					.getNetwork()
					.getCache()
					.dispose(new ShutdownStep(
							ShutdownStage.NC_CACHE, this));
			break;
		case NC_CACHE:
			Logger.debug(This.tag, "cache disposed...");
			BaseApplication.getInstance().getNetwork()
					.getConductor()
					.dispose(new ShutdownStep(
							ShutdownStage.NC_CONDUCTOR, this));
			break;
		case NC_CONDUCTOR:
			Logger.debug(This.tag, "conductor disposed...");
			This.onConnectionClosed();
			break;
		}
	}
}
