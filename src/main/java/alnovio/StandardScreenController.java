package alnovio;


/**
 * The plain screen controller the component factory makes.
 */
public class StandardScreenController extends ScreenController {

	public StandardScreenController(ScreenComponent screen) {
		super(screen);
	}
}
