package alnovio;

class ActionClickListener extends ButtonClickListener {
   final ChallengeView owner;

   ActionClickListener(ChallengeView owner) {
      this.owner = owner;
   }

   @Override
   public void onReleased() {
      // Ignored while a close is in progress. Reopening clears the user-closed flag and shows the
      // bar with no delay.
      if(!this.owner.closing) {
         this.owner.closedByUser = false;
         this.owner.showActionButton();
         this.owner.showChallenge2(true, 0.0F, null);
      }

   }
}
