package alnovio;

class CounterPaddingRunnable implements Runnable {

    final SliderDialog dialog;
    CounterPaddingRunnable(SliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // One eighth of the width left beside the slider. For example, 800 minus 640 gives 20 px
        // per side. Widths are zero before layout.
        int padding = (dialog.container.getWidth() - dialog.slider.getWidth()) / 8;
        dialog.valueView.setPadding(padding, padding, padding, padding);
    }
}
