package com.telletia.infra.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import alnovio.EventListener;
import alnovio.Logger;
import alnovio.TimerEvent;
import alnovio.TimerMessage;
import alnovio.TypedListeners;

/**
 * The launcher's splash view: a plain full-screen view with the app name that, once attached to
 * a window, waits a short time and then fires TimerEvent.FINISHED to its listeners (once).
 */
public class SpyView extends FrameLayout implements TimerMessage.Timer {

	/** How long the splash stays before FINISHED fires. */
	public static final long SPLASH_DURATION_MS = 800L;

	private final TypedListeners listeners = new TypedListeners();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean finished = false;

	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	public SpyView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		TextView title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setTextSize(24f);
		title.setGravity(Gravity.CENTER);
		CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
		title.setText(label);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public void addListener(TimerEvent type, EventListener listener) {
		listeners.add(type, listener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!finished) {
			handler.postDelayed(finishTask, SPLASH_DURATION_MS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(finishTask);
		super.onDetachedFromWindow();
	}

	/** Fires FINISHED once, at once; later calls do nothing. */
	public void finish() {
		if (finished) {
			return;
		}
		finished = true;
		handler.removeCallbacks(finishTask);
		Logger.log(this, "splash finished");
		listeners.fire(TimerEvent.FINISHED, new TimerMessage(TimerEvent.FINISHED, this));
	}

	@Override
	public String getTimerId() {
		return "SpyView";
	}
}
