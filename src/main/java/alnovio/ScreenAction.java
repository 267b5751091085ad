package alnovio;

/** A Screen action that opens the given screen id (ScreenDest), made for a screen to run. */
public class ScreenAction {

	private final ProtocolAction action;

	private ScreenAction(ProtocolAction action) {
		this.action = action;
	}

	public static ScreenAction create(Object owner, int screenId) {
		ProtocolAction action = new ProtocolAction(ButtonActionType.Screen, 0);
		action.putParam("ScreenDest", String.valueOf(screenId));
		return new ScreenAction(action);
	}

	public ClickAction getAction() {
		return action;
	}
}
