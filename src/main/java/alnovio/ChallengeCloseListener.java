/*
 * Handles release of the challenge view's close button: on the first release it sets the view's
 * closing and closedByUser flags, logs, then calls setChallengeVisible with fixed arguments.
 */
package alnovio;

class ChallengeCloseListener extends ButtonClickListener {
   final ChallengeView owner;

   ChallengeCloseListener(ChallengeView owner) {
      this.owner = owner;
   }

   @Override
   public void onReleased() {
	   // closing ignores repeat taps until HideFinishedRunnable or showChallenge2 clears it.
	   if (!owner.closing) {
		      // Set before the call below, so a release arriving during setChallengeVisible is
		      // ignored.
		      owner.closing = true;
		      owner.closedByUser = true;
		         Logger.debug("ChallengeLog", new Object[]{"hideChallenge() called from initClosebutton"});
		         owner.setChallengeVisible(true, true, 0.0F, 0.6F, false, null);
		      }
	   }
	      
   }
