package alnovio;

/**
 * Forwards a click on the buy button to the owner's onBuyClicked.
 */
class BuyClickListener extends ClickAction {
    final SinglePriceButton owner;

    BuyClickListener(SinglePriceButton owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.onBuyClicked();
    }
}
