package alnovio;

/**
 * Forwards TipsView busy changes to ProgressView.onTipsBusyChanged.
 */
class TipsVisibilityListener implements LineListener {
   final ProgressView owner;

   TipsVisibilityListener(ProgressView owner) {
      this.owner = owner;
   }

   @Override
   public void onBusyChanged(boolean busy) {
      this.owner.onTipsBusyChanged(busy);
   }
}
