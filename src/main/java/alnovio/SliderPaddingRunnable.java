package alnovio;

class SliderPaddingRunnable implements Runnable {

    final BuyInSliderDialog dialog;
    SliderPaddingRunnable(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        // Same one-eighth spare width as the plus button, applied to the minus button. It is zero
        // before layout.
        int padding = (dialog.popupLayout.getWidth() - dialog.amountSlider.getWidth()) / 8;
        dialog.minusButton.setPadding(padding, padding, padding, padding);
    }
}
