/*
 * Forwards a click on the buy button to the owning SinglePriceButton's onBuyClicked, which either
 * starts the offer's link or opens the payments screen.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BuyClickListener extends ClickListener {
    final SinglePriceButton owner;

    BuyClickListener(SinglePriceButton owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.onBuyClicked();
    }
}
