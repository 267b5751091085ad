/*
 * Run repeatedly during ChipStackLabel.animateIn so the layout follows the animated scale.
 */
package alnovio;

class ChipLabelLayoutRunnable implements Runnable {
	final ChipStackLabel owner;

	ChipLabelLayoutRunnable(ChipStackLabel chipLabel) {
		owner = chipLabel;
	}

	@Override
	public void run() {
		owner.layoutLabels();
	}
}
