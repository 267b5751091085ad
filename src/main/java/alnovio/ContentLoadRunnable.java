/*
 * Loads the host's content through its screen's loader each time it runs.
 */
package alnovio;

class ContentLoadRunnable implements Runnable {
	final ContentHost owner;
	ContentLoadRunnable(ContentHost host) {
		owner = host;
	}
	public void run() {
		owner.screen.loader.load(owner.content);
	}
};
