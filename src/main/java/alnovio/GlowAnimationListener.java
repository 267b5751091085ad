/*
 * Follows the owner's action animation and swaps the action on the owner's glow image. At start
 * and at end it removes the glow's first action and adds an alpha effect of 1.0. At progress
 * values that are multiples of 3, it reads the x scale from the first step of the glow's repeating
 * sequence. It then replaces that repeat with an alpha effect at half that scale.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

class GlowAnimationListener implements AnimationListener {
    final PlayerChip owner;

    GlowAnimationListener(final PlayerChip chip) {
        this.owner = chip;
    }

    public void onStart() {
        if (this.owner.glow != null) {
            // get(0) needs the glow to hold at least one action.
            this.owner.glow.removeAction(this.owner.glow.getActions().get(0));
            Action cloak = EffectFactory.createAlpha(1.0f);
            owner.glow.addAction(cloak);
        }
    }


    public void onUpdate(final float progress) {
        // only on whole values that are multiples of 3
        if ((int) progress - progress == 0.0F && progress % 3.0F == 0.0F) {
            // The glow's first action must be a RepeatAction wrapping a SequenceAction whose first
            // step is a ScaleToAction, or a ClassCastException is thrown. For example, an x scale
            // of 1.2 gives alpha 0.6.
            RepeatAction pulse = (RepeatAction)owner.glow.getActions().get(0);
            ScaleToAction action = (ScaleToAction)((SequenceAction)pulse.getAction()).getActions().first();
            float scale = action.getX();
            owner.glow.removeAction(pulse);
            Action effect = EffectFactory.createAlpha(scale * 0.5f);
            owner.glow.addAction(effect);
        }
    }

    @Override
    public void onAnimationEnd() {
        this.owner.glow.removeAction(this.owner.glow.getActions().get(0));
        Action cloak = EffectFactory.createAlpha(1.0f);
        owner.glow.addAction(cloak);
    }
}
