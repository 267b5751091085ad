/*
 * Gets a handler from the offer link's factory, passing it the channel menu activity, and runs it;
 * onBuyClicked posts this to the UI thread.
 */
package alnovio;

import com.telletia.holdem.activities.ChannelMenuActivity;

class PurchaseRunnable implements Runnable {
    final SinglePriceButton owner;

    PurchaseRunnable(SinglePriceButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelMenuActivity channelMenuActivity = ActivityHolder.getChannelMenuActivity();
        owner.offer.link
                .createHandler(channelMenuActivity)
                .handle();
    }
}
