/*
 * Shows a gift image at a player's seat and plays the giftPractical particle sprite loaded in the
 * constructor. The seat position given at construction decides where the view sits horizontally
 * and vertically. getYOffset reads the parent as a PlayerChip, so the view must already be a child
 * of one when it is laid out. The view's size is always its image's size.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Action;

public class GiftEffectView extends AnimatedGroup {
    private SkinImage image;
    private int position;

    public GiftEffectView(SkinImage image, int position) {
        loadDefaultSprite("effects/giftPractical.p");
        this.image = image;
        this.position = position;
    }

    @Override
    public boolean canStart() {
        return true;
    }

    @Override
    public void addActors() {
        addActor(image);
    }

    @Override
    public float getLeftInset() {
        float dx;

        // Seats 0–2 shift left by 35% of the image width. Seats 3 and 4 sit near the parent's
        // right edge and need a parent: with a parent 200 wide and an image 100 wide this gives
        // 200 - 68 = 132. Any other position gives 0.
        switch (position) {
            case 0:
            case 1:
            case 2:
                dx = -(image.getWidth() * 0.35f);
                break;
            case 3:
            case 4:
                dx = getParent().getWidth() - (image.getWidth() * 0.68f);
                break;
            default:
                dx = 0;
                break;
        }

        return dx;
    }

    @Override
    public float getYOffset() {
        float dy;
        // The parent must be a PlayerChip. Seat 2 uses the parent's y offset plus 55% of the parent
        // height; every other seat uses 60%.
        final PlayerChip parent = (PlayerChip) getParent();
        switch (position) {
            case 0:
            case 1:
            case 3:
            case 4:
                dy = parent.getYOffset() + parent.getHeight() * 0.6f;
                break;
            case 2:
                dy = parent.getYOffset() + parent.getHeight() * 0.55f;
                break;
            default:
                dy = parent.getYOffset() + parent.getHeight() * 0.6f;
                break;
        }

        return dy;
    }

    @Override
    public float getWidth() {
        return image.getWidth();
    }

    @Override
    public float getHeight() {
        return image.getHeight();
    }

    public void runPendingActions() {
        // When there is no image nothing happens. Otherwise a pulse from EffectFactory.createPulse
        // with arguments 2 and 0.2 is added to the image, and the particle sprite starts.
        if (image != null) {
            final Action pulse = EffectFactory.createPulse(image, 2, 0.2f);
            image.addAction(pulse);
            playSprite();

        }
    }
}
