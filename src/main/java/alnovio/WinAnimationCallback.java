package alnovio;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

class WinAnimationCallback implements TextEventListener {
   final WinDialog owner;
   final ProtocolAction winData;

   WinAnimationCallback(WinDialog owner, ProtocolAction winData) {
      this.owner = owner;
      this.winData = winData;
   }

   @Override
   public void onTap(String atlasName) {
      this.owner.showLabels();
      if(this.winData != null) {
         this.owner.addActor(this.owner.shareLabel);
         this.owner.checkbox.setVisible(true);
         this.owner.applyDefaultShareState();
      }

   }

   // Keeps the current animation frame centred on the screen.
   @Override
   public void onDrag(String atlasName, float frame) {
      try {
    	   // The float frame is truncated to an index, and frames past the last are skipped. Any
    	   // exception is only printed.
    	   if(!(frame >= (float)this.owner.getPlayer("Challenge/Animations/ChallengeWinAnimation.atlas").getKeyFrames().length)) {
          TextureRegion region = this.owner.getPlayer("Challenge/Animations/ChallengeWinAnimation.atlas").getKeyFrames()[(int)frame];
          // Width 1280 and region width 300 at scale 2 give x = (1280 - 600) / 2 = 340.
          this.owner.getAnimation("Challenge/Animations/ChallengeWinAnimation.atlas").startX = ((float)ScreenSize.width - region.getRegionWidth() * this.owner.winAnimation.scale) / 2.0F;
          this.owner.getAnimation("Challenge/Animations/ChallengeWinAnimation.atlas").startY = ((float)ScreenSize.height - region.getRegionHeight() * this.owner.winAnimation.scale) / 2.0F;

      }
      } catch (Exception e) {
    	  e.printStackTrace();
      }
   }

   @Override
   public void onRelease(String atlasName) {
	   // Assumes the controller is a TableSeatsController; any other type throws
	   // ClassCastException.
	   TableSeatsController controller = (TableSeatsController)GameAudio.INSTANCE.getTournamentManager();
	   controller.animateInfoPanel(true, 0.0F, 0.6F, null);
      // Posting runs after the challenge bar is asked to show again, and only if the box is
      // checked.
      this.owner.postToFacebook();
   }
}
