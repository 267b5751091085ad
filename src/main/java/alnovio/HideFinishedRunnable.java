package alnovio;

/**
 * Last step of a hide. Clearing closing re-enables the close and action buttons before the
 * optional callback runs.
 */
class HideFinishedRunnable implements Runnable {
   final ChallengeView owner;
   final ChallengeStepCallback callback;

   HideFinishedRunnable(ChallengeView owner, ChallengeStepCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void run() {
      this.owner.barVisible = false;
      this.owner.closing = false;
      if(this.callback != null) {
    	  Logger.debug("ChallengeLog", new Object[]{"visibility false from 3 IF"});
         this.callback.onComplete();
      }

   }
}
