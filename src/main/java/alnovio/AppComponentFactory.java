package alnovio;

/**
 * The poker app's component factory: standard screen controllers, layout-based ones for the
 * alternative presenter, the main menu (15) as the default level, and the menu bars' logics.
 */
public class AppComponentFactory extends ComponentFactory implements FragmentLogicFactory {

	@Override
	public ScreenController createScreenPresenter(ScreenComponent screen) {
		return new StandardScreenController(screen);
	}

	@Override
	public ScreenController createAltScreenPresenter(ScreenComponent screen) {
		return new LayoutScreenController(screen);
	}

	@Override
	public int getDefaultLevel() {
		return 15;
	}

	@Override
	public FragmentLogic createSubBottomMenuLogic(LogicHost host) {
		return new TooltipMenu(host);
	}

	@Override
	public FragmentLogic createTopMenuLogic(LogicHost host) {
		return new TopMenuLogic(host);
	}

	@Override
	public FragmentLogic createSaleTopMenuLogic(LogicHost host) {
		return new ChannelSaleTopMenuState(host);
	}

	/** The layout logic of the three-tab gifts screen (13). */
	public TabsLayoutController createTabsLayoutController(LogicHost host) {
		return new TabsLayoutController(host);
	}

	@Override
	public RowViewFactory createRowFactory(BaseFragment fragment) {
		return new MessageRowFactory(fragment);
	}
}
