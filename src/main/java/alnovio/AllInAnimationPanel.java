/*
 * Plays the all-in atlas animation, centred in the parent and drawn in front, and hides itself
 * once AllInAnimationListener sees the animation released. It adds no actors of its own, and its
 * height comes from the atlas region.
 */
package alnovio;

public class AllInAnimationPanel extends AnimatedGroup {
	private float scale = 1;
	
	@Override
	public boolean canStart() {			
		runPendingActions();		
		addGlobalListener(new AllInAnimationListener(this));		
		return true;
	}

	private void runPendingActions() {
		
		float speed=0.04f;
		ActionParams params = new ActionParams(this);
		params.alpha = speed;
		params.altText = "Player/AllInAnimation/all_in_anim.atlas";
		params.order = DrawOrder.IN_FRONT;
		// scale is applied both to the animation and to the centring in getLeftInset and
		// getYOffset, so they stay in agreement.
		params.scale = scale;
		
		registerAnimation(params);	
		
		
	}

	@Override
	public void addActors() {	
	}

	@Override
	public float getLeftInset() {		
		float containerWidth=getParent().getWidth();
		float scaledWidth=AssetManager.getRegionSize("Player/AllInAnimation/all_in_anim.atlas").width *scale;
		// Centres the scaled frame: an 800-wide parent and a 300-wide frame at scale 1 give 250.
		float xOffset=(containerWidth - scaledWidth) /2;
		float fineTune=containerWidth*0.0095f;
		return xOffset;
	}

	@Override
	public float getYOffset() {
		
		float containerHeight=getParent().getHeight();
		float scaledHeight=AssetManager.getRegionSize("Player/AllInAnimation/all_in_anim.atlas").height*scale;
		float yOffset=(containerHeight - scaledHeight) /2;
		float fineTune=containerHeight*0.08f;
		
		return yOffset;
	}
	
	@Override
	public float getHeight() {
		return AssetManager.getRegionSize("Player/AllInAnimation/all_in_anim.atlas").height;
	}
}
