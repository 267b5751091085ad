/*
 * Fires after the banner's display time: it removes the indication layer, notifies the popup
 * manager, then stops both atlas animations.
 */
package alnovio;

import com.badlogic.gdx.utils.Timer.Task;

class RestartIndicationTask extends Task {
    final BannerDoneListener owner;

    RestartIndicationTask(BannerDoneListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.close();
        owner.owner.stopAnimation("eventAnimations/Indication/inidication_animation.atlas");
        owner.owner.stopAnimation("eventAnimations/Indication/border.atlas");
    }
}
