package alnovio;

/**
 * Button types for buttons made in code (createButton(ButtonType.Exit, 1, text)). They are the
 * ButtonActionType kinds under the name the popup code uses; toActionType gives the matching
 * ButtonActionType, which click actions store, so both names compare equal there.
 */
public enum ButtonType {
	Close,
	CloseScreen,
	Exit,
	InAppHelpLink,
	InAppLink,
	Link,
	LinkExit,
	Notify,
	Screen,
	FacebookPost,
	RateUs,
	ServerRequest,
	Interstitial,
	SwitchAndRelogin,
	StartGoogleQuest;

	public ButtonActionType toActionType() {
		return ButtonActionType.valueOf(name());
	}

	/** A ButtonType becomes its ButtonActionType; other types are returned as they are. */
	public static Enum<?> normalize(Enum<?> type) {
		return type instanceof ButtonType ? ((ButtonType) type).toActionType() : type;
	}
}
