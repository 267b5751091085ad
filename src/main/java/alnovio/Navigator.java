package alnovio;

/**
 * Moves a popup context between screens by screen transition.
 */
public interface Navigator {

	void navigate(ScreenTransition transition);
}
