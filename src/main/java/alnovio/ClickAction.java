package alnovio;

/**
 * A button action as the server configures it: "<prefix>Action" names the type and the other
 * keys under the same prefix (or under "<prefix>ActionParamExtraData.") are its parameters. It can
 * also wrap a ButtonStyle built in code, or be built from an action type and a state code.
 * createAction turns it into the ButtonStyle to run on a screen; the ButtonActionType types
 * (Close, Screen, Link...) are built through ButtonAction, names that are no type go to
 * createSpecialAction, and subclasses add their own types by overriding parseActionType.
 */
public class ClickAction implements ExtraDataEntry {

	private ConfigReader config;
	private ButtonStyle target;
	private Enum<?> type;

	/** The config prefix of this action's keys. */
	protected String keyPrefix = "";
	/** The configured action name, as read from "<prefix>Action" or given in code. */
	protected String actionName;
	/** Set by parsers to mark which kind of type was recognised (100 = a subclass type). */
	protected int stateCode;

	public ClickAction(ButtonStyle action) {
		this.config = new ConfigReader();
		this.target = action;
	}

	public ClickAction(Enum<?> type, int keyIndex) {
		this.config = new ConfigReader();
		this.type = ButtonType.normalize(type);
		this.actionName = type != null ? type.name() : null;
		this.stateCode = keyIndex;
	}

	public ClickAction(String key) {
		this.config = new ConfigReader();
		this.actionName = key;
		this.type = key != null ? parseActionType(key) : null;
	}

	public ClickAction(ConfigReader config, String keyPrefix) throws ConfigException {
		this.config = config;
		this.keyPrefix = keyPrefix != null ? keyPrefix : "";
		this.actionName = config.getString(this.keyPrefix + "Action", true);
		this.type = parseActionType(actionName);
	}

	/**
	 * Maps a name to a ButtonActionType; any other name gives null, which createAction hands to
	 * createSpecialAction.
	 */
	protected Enum<?> parseActionType(String value) {
		for (ButtonActionType t : ButtonActionType.values()) {
			if (t.name().equals(value)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * The ButtonStyle to run on the given screen: the wrapped one, the handler of a
	 * ButtonActionType, or a special action for other names. Null when nothing applies.
	 */
	public ButtonStyle createAction(PopupContext screen) {
		if (target != null) {
			return target;
		}
		if (type == ButtonActionType.ServerRequest) {
			// the message the button names, by the special action of that name
			return createSpecialAction(screen);
		}
		if (type instanceof ButtonActionType) {
			return ButtonStyle.wrap(new ButtonAction(this).createHandler(screen));
		}
		if (type == null && actionName != null) {
			return createSpecialAction(screen);
		}
		return null;
	}

	/** Actions known only by name (or the message a ServerRequest names); the base knows none. */
	protected ButtonStyle createSpecialAction(PopupContext screen) {
		return null;
	}

	/** The handler to run for a screen; null when the action builds nothing. */
	public ActionHandler createHandler(ScreenHost host) {
		PopupContext context = host instanceof PopupContext ? (PopupContext) host : null;
		if (context == null && type instanceof ButtonActionType) {
			return new ButtonAction(this).createHandler(host);
		}
		return createAction(context);
	}

	/** Runs the action on a screen; false when nothing was built. */
	public boolean run(PopupContext screen) {
		ButtonStyle style = createAction(screen);
		return style != null && style.performClick();
	}

	public Enum<?> getType() {
		return type;
	}

	/** What the action does: null when it only closes the popup (or does nothing). */
	public Object getTarget() {
		if (target != null) {
			return target.isPlain() ? null : target;
		}
		if (type == ButtonActionType.Close) {
			return null;
		}
		return type != null ? type : actionName;
	}

	public String getActionName() {
		return actionName;
	}

	public ConfigReader getConfig() {
		return config;
	}

	/** The config the action was read from. */
	public ConfigReader getData() {
		return config;
	}

	/** The key prefix of the action's parameters. */
	public String getParams() {
		return keyPrefix;
	}

	/** Sets a parameter: it is stored as "<prefix><name>" in the action's config. */
	public void setParam(String name, String value) {
		config.put(keyPrefix + name, value);
	}

	public void putParam(String name, String value) {
		setParam(name, value);
	}

	/** A parameter: "<prefix><name>", else "<prefix>ActionParamExtraData.<name>", else null. */
	public String getParam(String name) {
		String value = config.get(keyPrefix + name);
		if (value == null) {
			value = config.get(keyPrefix + "ActionParamExtraData." + name);
		}
		return value;
	}

	/** The handler of this action for an activity's screen; never null. */
	public ActionHandler forActivity(ScreenHost host) {
		ActionHandler handler = createHandler(host);
		return handler != null ? handler : new ActionHandler();
	}

	public void appendTo(StringBuffer buffer) {
		buffer.append("action = ").append(type != null ? type : actionName).append("\n");
		if (target != null) {
			buffer.append("target = ").append(target).append("\n");
		}
	}

	public int getIntParam(String name, int defaultValue) {
		String value = getParam(name);
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The destination screen of a Screen action (ScreenDest), -1 when not set. */
	public int getScreenId() {
		return getIntParam("ScreenDest", -1);
	}

	/** The server message a ServerRequest action sends (MessageName or Name), or null. */
	public String getMessageName() {
		String name = getParam("MessageName");
		return name != null ? name : getParam("Name");
	}

	@Override
	public String toString() {
		return "ClickAction[" + (type != null ? type : actionName) + (target != null ? ", " + target : "") + "]";
	}
}
