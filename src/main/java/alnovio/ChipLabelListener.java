/*
 * Callback that ChipStackLabel fires once its animateIn sequence has ended.
 */
package alnovio;

public interface ChipLabelListener {
	
	void onFinished();
}
