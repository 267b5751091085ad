package alnovio;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor that runs CompletableTask continuations on the main (UI) thread.
 */
final class UiExecutorFactory {

	private UiExecutorFactory() {
	}

	/** Posts each command to the main looper. */
	static Executor uiThread() {
		return new Executor() {
			private final Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		};
	}
}
