package alnovio;

/**
 * Final step of the showActionButton sequence; calls a(false) on the action button.
 */
class ActionButtonHider implements Runnable {
   final ChallengeView owner;

   ActionButtonHider(ChallengeView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.actionButton.setVisible(false);
   }
}
