package alnovio;

/**
 * A fragment that the menu activity hosts in one of its frames (top bar, bottom bars, sale bar)
 * or in its center; the activity finds it by frame id and casts it to its own class.
 */
public interface MenuFragment {
}
