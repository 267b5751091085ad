package alnovio;

import android.app.Activity;
import android.os.Bundle;

/**
 * What a screen activity offers for navigation and its life: screen transitions, the active screen
 * id, pending args and jump policy, restart and dispose, events, and response handlers.
 */
public interface ActivityHost {

	Activity getActivity();

	String getActivityName();

	void navigateTo(ScreenTransition screenTransition);

	int getActiveScreenId();

	void setPendingArgs(Bundle args);

	JumpPolicy getJumpPolicy();

	boolean isLoadingBlocked();

	void restartApp(boolean disconnected);

	void dispose();

	void dispatchEvent(GameEvent event);

	void onReady();

	boolean isDailyBonusPending();

	void setGameLoading(boolean isLoading);

	void addResponseHandler(ResponseHandler r);

	void removeResponseHandler(ResponseHandler r);

	void startSystemMessageListening();

	void stopSystemMessageListening();
}
