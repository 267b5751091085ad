/*
 * Pads the plus button on all sides with one eighth of the width the popup has beyond the slider.
 */
package alnovio;

class CounterPaddingRunnable implements Runnable {

    final BuyInSliderDialog dialog;
    CounterPaddingRunnable(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A popup 800 wide and a slider 560 wide give 240 / 8 = 30. Both widths are zero before
        // layout.
        int padding = (dialog.popupLayout.getWidth() - dialog.amountSlider.getWidth()) / 8;
        dialog.plusButton.setPadding(padding, padding, padding, padding);
    }
}
