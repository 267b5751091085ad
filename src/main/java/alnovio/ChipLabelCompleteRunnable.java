/*
 * Last step of ChipStackLabel.animateIn: tells the label's listener, if one is set, that the
 * animation finished.
 */
package alnovio;

class ChipLabelCompleteRunnable implements Runnable {
	final ChipStackLabel owner;

	ChipLabelCompleteRunnable(ChipStackLabel chipLabel) {
		owner = chipLabel;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onFinished();
		}
	}
}
