package alnovio;


/**
 * The screen controller the component factory makes for a layout screen.
 */
public class LayoutScreenController extends ScreenController {

	public LayoutScreenController(ScreenComponent screen) {
		super(screen);
	}
}
