/*
 * Runs a posted dynamic-link event on the render thread by casting it to DynamicLinkMessage and
 * handing it to the button's onDynamicLinksComplete. If Gdx.app is null it reports an error and
 * does not touch the button.
 */
package alnovio;

import com.badlogic.gdx.Gdx;
import com.telletia.infra.application.BaseApplication;

class EventRunnable implements Runnable {
    final SinglePriceButton owner;
    final GameEvent event;

    EventRunnable(SinglePriceButton owner, GameEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if (Gdx.app != null) {
            owner.onDynamicLinksComplete((DynamicLinkMessage) event);
        } else {
            BaseApplication.reportError(new Throwable(), new String[]{"Gdx.app is null in SinglePriceButton"});
        }
    }
}
