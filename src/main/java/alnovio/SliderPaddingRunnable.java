package alnovio;

class SliderPaddingRunnable implements Runnable {

    final SliderDialog dialog;
    SliderPaddingRunnable(SliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        // Same one-eighth spare width as the counter, applied to the title. It is zero before
        // layout.
        int padding = (dialog.container.getWidth() - dialog.slider.getWidth()) / 8;
        dialog.titleView.setPadding(padding, padding, padding, padding);
    }
}
