package alnovio;

/**
 * The part of the app's component factory that makes the menu bars' fragment logics; the
 * fragments cast the component factory to it.
 */
public interface FragmentLogicFactory {

	/** The logic of the sub-bottom bar with its connect tooltip. */
	FragmentLogic createSubBottomMenuLogic(LogicHost host);

	/** The logic of the channel screen's top bar (coins, cash, rank, counters). */
	FragmentLogic createTopMenuLogic(LogicHost host);

	/** The logic of the sale top bar (floating bar and limited-sale ticker). */
	FragmentLogic createSaleTopMenuLogic(LogicHost host);

	/** The row factory of the fragment's message list (MessageAdapter casts it to MessageRowFactory). */
	RowViewFactory createRowFactory(BaseFragment fragment);
}
