package alnovio;

/**
 * Starts the win sequence with the session's reward, default share state and post data.
 */
class WinShowListener implements Executable {
   final ProgressView owner;

   WinShowListener(ProgressView owner) {
      this.owner = owner;
   }

   @Override
   public void execute() {
      ((WinDialog)this.owner.winDialog).showWin(this.owner.session.bonusAmount, this.owner.session.postDefaultState, this.owner.session.protocolAction);
   }
}
