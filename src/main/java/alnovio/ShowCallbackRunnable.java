package alnovio;

/**
 * Runs after the show slide: the callback, if any, first, then barVisible is set again.
 */
class ShowCallbackRunnable implements Runnable {
   final ChallengeView owner;
   final ChallengeStepCallback callback;

   ShowCallbackRunnable(ChallengeView owner, ChallengeStepCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void run() {
      if(this.callback != null) {
         this.callback.onComplete();
      }

      this.owner.barVisible = true;
   }
}
