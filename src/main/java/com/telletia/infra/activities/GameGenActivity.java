/*
 * Keeps a game screen's controller in step with the activity lifecycle: the controller resumes in
 * onResume and pauses in onPause. The table id survives recreation in the saved state bundle under
 * "tableId". Once finishRequested is set, onResume finishes instead of resuming and restore skips
 * reading the id. Key presses reach the controller before the default handling.
 */
package com.telletia.infra.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.telletia.infra.activities.base.BaseActivity;

import alnovio.GameController;
import alnovio.Logger;

public abstract class GameGenActivity extends BaseActivity {
	private boolean started = false;
	private boolean ready = false;
	protected GameController gameController;
	public String tableId;
	private boolean finishRequested;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (!finishRequested && savedInstanceState != null) {
			tableId = savedInstanceState.getString("tableId");
		}
	}

	@Override
	public void onResume() {
		Logger.log(this, "onResume()");
		super.onResume();

		if (finishRequested) {
			finish();
			return;
		}
		if (gameController != null) {
			gameController.resume();
		}
	}

	@Override
	public void onPause() {
		Logger.log(this, "onPause()");
		// The ready flag is cleared before the controller pauses.
		resetReady();
		if (gameController != null) {
			gameController.pause();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		Logger.log(this, "onStop()");
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.log(this, "onSaveInstanceState()");
		super.onSaveInstanceState(outState);
		if (tableId != null) {
			outState.putString("tableId", tableId);
		}
	}

	/** Clears the ready flag. */
	public void resetReady() {
		this.ready = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key the controller consumes returns true; otherwise, or with no controller, the
		// default handling decides.
		return (gameController != null && gameController.onKeyDown(keyCode, event)) ? true : super.onKeyDown(keyCode, event);
	}

}
