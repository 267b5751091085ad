package alnovio;

/**
 * An extra item of a server event (ServerEvent.items): the action it runs, which a screen may
 * replace before the event is shown.
 */
public class ServerEventItem {

	public ClickAction action;

	public ServerEventItem(ClickAction action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return "ServerEventItem[action=" + action + "]";
	}
}
