package alnovio;

import android.net.Uri;

import com.telletia.infra.application.BaseApplication;

/**
 * What a configured button does (one of the ButtonActionType kinds, with its parameters), and
 * createHandler, which builds the ActionHandler that does it on a given screen. The static
 * constants tag popups built in code (PopupModel.action) with the reason they were shown; their
 * handlers do nothing. Subclasses with their own behaviour (FacebookPostButtonAction) override
 * onAction.
 */
public class ButtonAction extends BaseMessage {

	/** A popup of general purpose. */
	public static final ButtonAction General = new ButtonAction("General");
	/** The account already exists (it has its own dismiss listener). */
	public static final ButtonAction ExistingAccount = new ButtonAction("ExistingAccount");
	/** Another client logged in with this account. */
	public static final ButtonAction OtherClientLogin = new ButtonAction("OtherClientLogin");
	/** A third-party (Facebook, Google) login failed. */
	public static final ButtonAction ThirdPartyLoginFailed = new ButtonAction("ThirdPartyLoginFailed");
	/** A third-party login was cancelled by the user. */
	public static final ButtonAction ThirdPartyLoginCanceled = new ButtonAction("ThirdPartyLoginCanceled");

	private final String tag;
	protected Enum<?> actionType;
	protected int mode;
	protected ConfigReader config;
	protected String prefix = "";
	private ClickAction source;

	private ButtonAction(String tag) {
		this.tag = tag;
	}

	/** An action of the given type; mode is the variant (1 = the usual one). */
	public ButtonAction(Enum<?> actionType, int mode) {
		this.tag = actionType != null ? actionType.name() : null;
		this.actionType = ButtonType.normalize(actionType);
		this.mode = mode;
	}

	/** Reads "<prefix>Action" and keeps the config for the parameters. */
	public ButtonAction(ConfigReader config, String prefix) throws ConfigException {
		this.config = config;
		this.prefix = prefix != null ? prefix : "";
		String name = config.getString(this.prefix + "Action", false);
		this.tag = name;
		this.actionType = typeOf(name);
		this.mode = config.getInt(this.prefix + "Mode", false, 1);
	}

	/** The handler part of a ClickAction of a ButtonActionType. */
	ButtonAction(ClickAction action) {
		this.source = action;
		this.config = action.getConfig();
		this.prefix = action.getParams() != null ? action.getParams() : "";
		this.actionType = action.getType();
		this.tag = action.getActionName();
		this.mode = action.stateCode;
	}

	private static Enum<?> typeOf(String name) {
		if (name != null) {
			for (ButtonActionType t : ButtonActionType.values()) {
				if (t.name().equals(name)) {
					return t;
				}
			}
		}
		return null;
	}

	/** A parameter from the source action or the config, null when absent. */
	protected String param(String name) {
		if (source != null) {
			return source.getParam(name);
		}
		if (config == null) {
			return null;
		}
		String value = config.get(prefix + name);
		return value != null ? value : config.get(prefix + "ActionParamExtraData." + name);
	}

	protected String url() {
		String url = param("Url");
		if (url == null) {
			url = param("Link");
		}
		if (url == null) {
			url = param("RequestUrl");
		}
		return url;
	}

	protected int screenDest() {
		String value = param("ScreenDest");
		try {
			return value != null ? Integer.parseInt(value.trim()) : 15;
		} catch (NumberFormatException e) {
			return 15;
		}
	}

	/** Builds the handler for this action on the given screen; never null. */
	public ActionHandler createHandler(final ScreenHost host) {
		if (!(actionType instanceof ButtonActionType)) {
			return new HostHandler(this, host);
		}
		final String url = url();
		switch ((ButtonActionType) actionType) {
		case Close:
			// The popup closes by itself; nothing else to do.
			return new ActionHandler();
		case CloseScreen:
			return new CloseScreenAction(this, host);
		case Exit:
			return new ExitHandler(host);
		case InAppHelpLink:
			// a help page shows in a web dialog that closes itself when the page fails
			if (url != null && host != null) {
				return new ShowWebDialogAction(this, url, host);
			}
			break;
		case InAppLink:
			// the page over the screen's activity; without one, the app's in-app url opener
			if (url != null && host != null && host.getActivity() != null) {
				return new ShowWebPageAction(this, url, host);
			}
			if (url != null) {
				return new OpenInAppUrlAction(this, host, url);
			}
			break;
		case Link:
			if (url != null) {
				return new OpenUriAction(this, url, host);
			}
			break;
		case LinkExit:
			if (url != null && host != null) {
				return new OpenUriExitAction(host.getActivity(), null, Uri.parse(url));
			}
			break;
		case Notify:
			return new NotifyHandler(param("Message") != null ? param("Message") : param("Text"));
		case Screen:
			// the action's config goes along to the screen as its action params (IntentExtras)
			if (host != null && config != null) {
				try {
					return new SendRequestAction(this, host, ProtocolRegistry.getInstance().getRequestParser().parseMenuRequest(config, prefix));
				} catch (ConfigException e) {
					Logger.log(this, "screen action params:", e.getMessage());
				}
			}
			return new ScreenHandler(host, screenDest());
		case Interstitial:
			return new ShowInterstitialAction(this, host);
		case FacebookPost:
			// the post fields are read under the same prefix; onAction publishes them
			try {
				return new HostHandler(new FacebookPostButtonAction(config, prefix), host);
			} catch (ConfigException e) {
				break;
			}
		default:
			break;
		}
		return new HostHandler(this, host);
	}

	/** Behaviour of types without a handler of their own; the base logs the click. */
	protected void onAction(ScreenHost activity) {
		Logger.log(this, "button action without handler:", tag);
	}

	@Override
	public MessageKind getType() {
		return ErrorType.BUTTON;
	}

	@Override
	public void appendDebug(StringBuffer output) {
		output.append("action = ").append(tag).append(" mode = ").append(mode).append("\n");
	}

	@Override
	public String toString() {
		return "ButtonAction[" + tag + "]";
	}

	/** Runs onAction on the host. */
	static final class HostHandler extends ActionHandler {
		final ButtonAction action;
		final ScreenHost host;

		HostHandler(ButtonAction action, ScreenHost host) {
			this.action = action;
			this.host = host;
		}

		@Override
		protected boolean execute() {
			action.onAction(host);
			return false;
		}
	}

	/** Leaves the app from the host's activity. */
	static final class ExitHandler extends ActionHandler {
		final ScreenHost host;

		ExitHandler(ScreenHost host) {
			this.host = host;
		}

		@Override
		protected boolean execute() {
			BaseApplication.getInstance().exitApp(host != null ? host.getActivity() : null, false);
			return false;
		}
	}

	/** Shows a message text. */
	static final class NotifyHandler extends ActionHandler {
		final String message;

		NotifyHandler(String message) {
			this.message = message;
		}

		@Override
		protected boolean execute() {
			if (message != null) {
				DialogHelper.showMessage(message, true);
			}
			return false;
		}
	}

	/** Moves the host to another screen id. */
	static final class ScreenHandler extends ActionHandler {
		final ScreenHost host;
		final int screenId;

		ScreenHandler(ScreenHost host, int screenId) {
			this.host = host;
			this.screenId = screenId;
		}

		@Override
		protected boolean execute() {
			if (host != null) {
				host.setScreenTransition(PaymentFragmentFactory.createScreenBuilder(host, screenId).build());
			}
			return false;
		}
	}
}
