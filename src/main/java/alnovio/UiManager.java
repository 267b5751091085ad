package alnovio;

/**
 * Entry point to the UI-building helpers the start-up screens use: a popup factory that makes
 * popup models and their buttons through the protocol registry's button factory.
 */
public class UiManager {

	private static final UiManager INSTANCE = new UiManager();

	/** Builds popup models and buttons. */
	public static class PopupFactory {

		public PopupModel createPopup() {
			return new PopupModel();
		}

		/** A button with the given text whose click runs listener. */
		public PopupButton createButton(ButtonStyle listener, String text) {
			return ProtocolRegistry.getInstance().getButtonFactory().createButton(listener, text);
		}
	}

	private final PopupFactory popupFactory = new PopupFactory();

	public static UiManager getInstance() {
		return INSTANCE;
	}

	/** A dialog has been created and is showing (LoadingDialog). */
	public synchronized void onDialogCreated() {
	}

	public PopupFactory getPopupFactory() {
		return popupFactory;
	}
}
