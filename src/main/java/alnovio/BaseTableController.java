package alnovio;

/**
 * Base of the table managers that lay out the seats on the table stage. Its bus takes the
 * table's bet updates (BET_UPDATE) to onBetUpdate and other subscribed table messages to
 * onLayoutChanged; refreshTable rebuilds the seats from new table data, cleanupTable clears them.
 */
public abstract class BaseTableController extends TableManager {

	private final EventBus bus = new EventBus(this);

	protected BaseTableController() {
		bus.subscribe(MessageCode.BET_UPDATE);
	}

	@Override
	public void onMessage(MessageKind kind, BaseMessage message, Object extra) {
		if (message instanceof BetUpdate) {
			onBetUpdate((BetUpdate) message);
		} else {
			onLayoutChanged(kind, message);
		}
	}

	protected abstract void onLayoutChanged(MessageKind kind, BaseMessage message);

	protected abstract void onBetUpdate(BetUpdate update);

	/** Clears the seats, bets and chips of the table shown. */
	protected abstract void cleanupTable();

	/** Shows the table again from new table data. */
	public abstract void refreshTable(GameState tableData);

	/** Keeps the table data without touching the seats. */
	public abstract void setTableDataSilently(GameState tableData);

	@Override
	public void dispose() {
		bus.unregisterAll();
		super.dispose();
	}
}
