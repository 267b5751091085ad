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
		// The cast selects the setResult overload that takes Object.
		target.setResult((Object) null);
	};
}
