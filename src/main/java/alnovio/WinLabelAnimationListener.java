package alnovio;

import android.text.TextUtils;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Runs when the YOU WON label finishes. It removes the share widgets, announces the win, releases
 * the challenge block and notifies the listener.
 */
class WinLabelAnimationListener implements ChipLabelListener {
   final WinDialog owner;
   final AnimationListener listener;

   WinLabelAnimationListener(WinDialog owner, AnimationListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public void onFinished() {
      if(this.owner.getChildren().contains(this.owner.shareLabel, true) && this.owner.getChildren().contains(this.owner.checkbox, true)) {
         this.owner.removeActor(this.owner.shareLabel);
         this.owner.removeActor(this.owner.checkbox);
      }

      this.owner.youWonLabel.setVisible(false);
      this.owner.youWonLabel.remove();
      // TextUtils.isEmpty treats null and "" alike, so both use the default message.
      String message = TextUtils.isEmpty(this.owner.shareMessage)?"I just won the Challenge":this.owner.shareMessage;
      TelletiaPokerApplication.getInstance().getPlayer().sendMessage(message + "#Trophy#");
      Logger.debug("ChallengeLog", new Object[]{"unblock challenge data scaleLabel"});
      // Challenge_Block stays held until this label finishes.
      GameAudio.INSTANCE.getHoldemGameManager().handleEvent("Challenge_Block");
      // The listener may be null.
      if(this.listener != null) {
    	  Logger.debug("ChallengeLog", new Object[]{"winningListener.onAnimationEnd() called"});
         this.listener.onAnimationEnd();
      }

      this.owner.setVisible(false);
      this.owner.remove();
   }
}
