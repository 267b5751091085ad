package alnovio;

/**
 * A table popup drawn in libGDX: it is filled from the server's popup data, then shown, and closes
 * itself (telling the popup manager).
 */
public interface PopupView {

	void setData(GamePopup popup);

	void show();

	void close();

	AnimatedGroup getView();
}
