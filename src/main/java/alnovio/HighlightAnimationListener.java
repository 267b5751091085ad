package alnovio;

/**
 * Given to WinDialog. When the YOU WON label finishes, it clears ProgressView.inAnimation.
 */
class HighlightAnimationListener implements AnimationListener {
   final ProgressView owner;

   HighlightAnimationListener(ProgressView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd() {
      this.owner.inAnimation = false;
      Logger.debug("ChallengeLog", new Object[]{"timePassed = false from displayWInAnimation"});
   }
}
