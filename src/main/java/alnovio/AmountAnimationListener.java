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
      if(this.owner.I().a(this.owner.shareLabel, true) && this.owner.I().a(this.owner.checkbox, true)) {
         this.owner.c(this.owner.shareLabel);
         this.owner.c(this.owner.checkbox);
      }

      this.owner.amountLabel.a(false);
      this.owner.amountLabel.a();
   }
}
