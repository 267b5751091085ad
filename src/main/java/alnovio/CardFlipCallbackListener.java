/*
 * Wraps an executable so that it is handed to the panel's card to play instead of being run
 * directly.
 */
package alnovio;

class CardFlipCallbackListener implements Executable {
	final CardFlipPanel panel;
	final Executable callback;
	
	CardFlipCallbackListener(CardFlipPanel panel, Executable callback){
		this.panel = panel;
		this.callback = callback;
	}

	@Override
	public void execute() {
		panel.card.play(callback);
	}
}
