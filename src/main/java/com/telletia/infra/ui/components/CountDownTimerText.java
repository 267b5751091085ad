/*
 * start replaces any running CountDownTimer with a new one that ticks every second. Each tick and
 * the finish write format's text and notify the handler; cancel stops the timer without calling
 * onFinish.
 */
package com.telletia.infra.ui.components;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import alnovio.TimersHandler;

/**
 * A text view counting down to zero as H:MM:SS (or MM:SS), telling its TimersHandler each second
 * and at the end.
 */
public class CountDownTimerText extends TextView {

	private final int timerId;
	private final TimersHandler handler;
	private CountDownTimer timer;

	public CountDownTimerText(Context context, TimersHandler handler, int timerId) {
		super(context);
		this.handler = handler;
		this.timerId = timerId;
	}

	public void start(long durationMs) {
		// Cancelling first keeps one timer per view, so an older timer cannot keep overwriting the
		// text.
		cancel();
		setText(format(durationMs));
		timer = new CountDownTimer(durationMs, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText(format(millisUntilFinished));
				if (handler != null) {
					handler.onTimerTick(timerId, millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {
				// Finish forces 00:00, since the last tick may have shown a second or more.
				setText(format(0));
				if (handler != null) {
					handler.onTimerFinished(timerId);
				}
			}
		}.start();
	}

	public void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public static String format(long ms) {
		// Milliseconds round down to whole seconds, and negative values clamp to 0. For example,
		// 3725400 ms gives 3725 s, shown as 1:02:05, and 59999 ms gives 00:59.
		long total = Math.max(0, ms / 1000L);
		long h = total / 3600, m = (total % 3600) / 60, s = total % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}
}
