package alnovio;

/**
 * Ends runHighlightAnimation. inAnimation is cleared before the callback, so the callback already
 * sees it false.
 */
class HighlightEndRunnable implements Runnable {
   final ProgressView owner;
   final ChallengeStepCallback callback;

   HighlightEndRunnable(ProgressView owner, ChallengeStepCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void run() {
      Logger.debug("ChallengeLog", new Object[]{"updating inAnimation = False from runHeightLightAnimation() + Unblock"});
      this.owner.inAnimation = false;
      if(this.callback != null) {
         this.callback.onComplete();
      }

   }
}
