package alnovio;

import android.content.Intent;

/**
 * One received referrer as ReferrerManager handles it: the text (decorations may be added to it),
 * whether the app is on its first run, whether it came as an install referrer and may be
 * forwarded to the other receivers, and the intent that carried it.
 */
public class ReferrerEvent {

	public String referrer;
	public final boolean firstRun;
	public final boolean installReferrer;
	public final boolean forwardable;
	public final Intent intent;

	public ReferrerEvent(ReferrerManager source, String referrer, boolean firstRun, boolean installReferrer,
			boolean forwardable, Intent intent) {
		this.referrer = referrer;
		this.firstRun = firstRun;
		this.installReferrer = installReferrer;
		this.forwardable = forwardable;
		this.intent = intent;
	}
}
