package alnovio;

/**
 * Base of the stage controllers GameAudio holds as its event manager (TableScreenController for
 * Hold'em, UltimateEventManager for Ultimate). It builds its panel on its stage, listens on an
 * EventBus for the kinds registerEvents names, shows and hides the action panel, and keeps the
 * state of the current table event.
 */
public abstract class EventManager implements TourDialogCallback {

	protected final GameScene root;
	private final EventBus bus = new EventBus(this);
	private EventState current = new EventState();

	public EventManager() {
		root = new GameScene(getStage());
		createPanel();
		registerEvents(bus);
	}

	/** Builds the controller's panel and adds it to root. */
	protected abstract void createPanel();

	public abstract ActionPanel getPanel();

	protected abstract GameScreenGroup getStage();

	/** Registers the kinds this controller listens to; none by default. */
	protected void registerEvents(EventBus bus) {
	}

	@Override
	public void onMessage(MessageKind kind, BaseMessage message, Object extra) {
		onEvent(kind, message);
	}

	/** Called with each registered message; does nothing by default. */
	protected void onEvent(MessageKind type, BaseMessage message) {
	}

	public GameScene getScene() {
		return root;
	}

	/** Shows the table stage's panel before the table is shown. */
	public void prepareTable() {
		if (getPanel() != null) {
			getPanel().reset();
		}
	}

	/** Makes the table's stage the one shown. */
	public void showTable() {
		GameAudio.INSTANCE.showStages();
	}

	public void hideActionPanel() {
		if (getPanel() != null) {
			getPanel().hidePanel();
		}
	}

	public void resetActionPanel() {
		if (getPanel() != null) {
			getPanel().reset();
		}
	}

	public EventState getCurrent() {
		return current;
	}

	public void startEvent() {
		current.start();
	}

	/** Drops the current event and starts over with a fresh one. */
	public void clearEvent() {
		current = new EventState();
	}

	public void dispose() {
		bus.unregisterAll();
	}
}
