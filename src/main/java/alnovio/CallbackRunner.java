package alnovio;

/**
 * Completes the target with a null result when run.
 */
final class CallbackRunner implements Runnable {

	/**
	 * Must be set before run is called.
	 */
	CompletionTarget target;

	@Override
	public void run() {
		// The cast passes null as the Object that the raw target's setResult takes.
		target.setResult((Object) null);
	};
}
