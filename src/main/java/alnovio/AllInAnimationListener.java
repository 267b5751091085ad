/*
 * Hides the all-in panel when its animation is released, making it invisible first; drag and tap
 * events do nothing.
 */
package alnovio;

class AllInAnimationListener implements TextEventListener {
	final AllInAnimationPanel panel;
	
	AllInAnimationListener(AllInAnimationPanel panel){
		this.panel=panel;
	}

	@Override
	public void onDrag(String p, float progress) {
		
		
	}

	@Override
	public void onTap(String p) {
		
	}

	@Override
	public void onRelease(String p) {
		panel.setVisible(false);
		panel.remove();
	}
}
