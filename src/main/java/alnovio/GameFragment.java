/*
 * Hosts a libGDX game view inside a fragment and links it to the activity's response dispatch.
 * onCreateView builds the configuration with fixed defaults, lets subclasses adjust it, creates
 * the controller for the hosting activity and initializes the view with that controller. While
 * resumed, the fragment is registered with the activity, which must implement ScreenHost, and
 * forwards each response to the controller.
 */
package alnovio;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public class GameFragment extends AndroidFragmentApplication implements
		ResponseHandler {

	protected GameController controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createGameView();
	}

	@Override
	public void handleResponse(StateMachineMessageType messageType,
			BaseMessage m, ListenerParam listenerParam) {
		// Responses that arrive before createGameView has created the controller are dropped.
		if (controller != null) {
			controller.handleResponse(messageType, m, listenerParam);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((ScreenHost) getActivity()).registerListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		((ScreenHost) getActivity()).unregisterListener(this);
	}

	protected View createGameView() {
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.hideStatusBar = true;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		cfg.useImmersiveMode = true;
		cfg.useWakelock = true;
		// Runs after the defaults are set, so a subclass override can change any of them.
		configureGame(cfg);
		controller = createController((ScreenHost) getActivity());
		return initializeForView(controller, cfg);
	}

	protected void configureGame(AndroidApplicationConfiguration cfg) {

	}

	protected GameController createController(ScreenHost screenHost) {
		return AppFactories.INSTANCE.getUiFactory().createController(screenHost);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Passes the change to the superclass only once the inherited input field has been set.
		if (input != null) {
			super.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void postRunnable(Runnable runnable) {
		super.postRunnable(new GameRunnable(runnable));
	}
}
