package alnovio;

/**
 * Base of the small data items that popups and dialogs carry (pot data, login action, popup timing,
 * table and tour entries of the buy-in dialog). Its kind is the list kind the subclass gives.
 */
public class PopupDataBase extends BaseMessage {

	public PopupDataBase() {
	}

	@Override
	public void appendTo(StringBuffer buf) {
		buf.append(getClass().getSimpleName()).append("\n");
	}
}
