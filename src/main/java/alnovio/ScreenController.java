package alnovio;

/**
 * The controller of one ScreenComponent, made by the component factory.
 */
public abstract class ScreenController {

	protected ScreenController(ScreenComponent screen) {
	}
}
