package alnovio;

/**
 * What a menu screen laid out by a LayoutController asks of the menu around it: the header (top
 * bar) and the buy-coins button in it.
 */
public class LayoutOptions extends LogicOptions {
	public boolean includeHeader;
	public boolean includeBuyCoins;
}
