package alnovio;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors CompletableTask runs its continuations on when the caller gives none.
 */
final class ExecutorsFactory {

	private ExecutorsFactory() {
	}

	/** A pool of background threads, made as needed and reused. */
	static ExecutorService threadPool() {
		return Executors.newCachedThreadPool();
	}

	/** Runs each command at once, on the thread that completes the task. */
	static Executor defaultExecutor() {
		return new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		};
	}
}
