/*
 * Clears the flip animation's current state when run through the panel's executables.
 */
package alnovio;

class CardFlipStartListener implements Executable {
	final CardFlipPanel panel;
	
	CardFlipStartListener(CardFlipPanel panel){
		this.panel = panel;
	}

	@Override
	public void execute() {
		panel.flipAnimation.clearCurrent();		
	}
}
