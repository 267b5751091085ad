package alnovio;

/**
 * Event with id 17: the outcome of a purchase. shouldContinue tells a buy-in slider that opened
 * the purchase to go on with the buy-in.
 */
public class PurchaseEvent extends BaseGameEvent {

	private final boolean continueAfter;

	public PurchaseEvent(PurchaseEventType type, boolean continueAfter) {
		super(type);
		this.continueAfter = continueAfter;
	}

	public PurchaseEventType getPurchaseType() {
		return (PurchaseEventType) type;
	}

	public boolean shouldContinue() {
		return continueAfter;
	}

	@Override
	public PurchaseEventType getEventType() {
		return getPurchaseType();
	}

	@Override
	public int getEventId() {
		return 17;
	}
}
