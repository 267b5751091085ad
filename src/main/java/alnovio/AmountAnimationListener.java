package alnovio;

/**
 * Same share-widget cleanup for the amount label. It neither releases the block nor notifies
 * anyone.
 */
class AmountAnimationListener implements ChipLabelListener {
   final WinDialog owner;

   AmountAnimationListener(WinDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished() {
      if(this.owner.getChildren().contains(this.owner.shareLabel, true) && this.owner.getChildren().contains(this.owner.checkbox, true)) {
         this.owner.removeActor(this.owner.shareLabel);
         this.owner.removeActor(this.owner.checkbox);
      }

      this.owner.amountLabel.setVisible(false);
      this.owner.amountLabel.remove();
   }
}
