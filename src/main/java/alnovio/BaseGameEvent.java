package alnovio;

/**
 * A game event carrying an enum type. Subclasses give the numeric id and may narrow the type.
 */
public abstract class BaseGameEvent extends GameEvent {

	protected Enum type;

	public BaseGameEvent(Enum<?> type) {
		this.type = type;
	}

	@Override
	public Enum getEventType() {
		return type;
	}
}
