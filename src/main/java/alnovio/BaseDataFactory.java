package alnovio;

import android.os.Parcel;

import com.telletia.infra.protocol.dataobjects.BundleAssetData;

/**
 * The protocol's data factory: builds the models, popups, buttons and click actions that server
 * frames describe, so that an app can swap the concrete classes (ExtraDataFactory). The abstract
 * hooks name the model families; the concrete methods below are the entry points the parsers and
 * screens call through ProtocolRegistry.getFactory() and its aliases (popup, button, message,
 * action and request factories).
 */
public abstract class BaseDataFactory implements ActionFactory {

    // ------------------------------------------------------------------ hooks of the app factory

    public abstract ClickAction createFromCeh(ButtonStyle ceh);

    public abstract ClickAction createFromEnum(Enum code, int subCodeVal);

    public abstract ClickAction createFromString(String actionName);

    public abstract PopupModel createBase();

    public abstract MenuRequest readDecision(ConfigReader s, String prefix) throws ConfigException;

    public abstract BetRules readBetRules2(ConfigReader s, String prefix) throws ConfigException;

    public abstract PromotionBase readPromotion(ConfigReader s, String prefix) throws ConfigException;

    public abstract PopupModel readExtraData(ConfigReader s, String prefix) throws ConfigException;

    public abstract PopupButton readReward(ConfigReader s, String prefix) throws ConfigException;

    public abstract ClickAction readAction(ConfigReader s, String prefix) throws ConfigException;

    public abstract SessionState readSeries(ConfigReader s, String prefix) throws ConfigException;

    public abstract BuildConfig readTable(ConfigReader s, String prefix) throws ConfigException;

    public abstract GameMessage readTournament(ConfigReader s, String prefix) throws ConfigException;

    public abstract OverlayItem readLink(ConfigReader s, String prefix) throws ConfigException;

    public abstract AssetDataBase readStyleData(ConfigReader s, String prefix) throws ConfigException;

    public abstract CategoryBase readOptions(ConfigReader s, String prefix) throws ConfigException;

    public abstract TypedDataBase readTypedData(ConfigReader s, String prefix, MessageKind dataType)
            throws ConfigException;

    public abstract RuleDataBase readRule(ConfigReader s, String prefix) throws ConfigException;

    public abstract GiftBoxData readGiftBox(ConfigReader s, String prefix) throws ConfigException;

    // ------------------------------------------------------------------ click actions

    /** The click action of a popup button handler. */
    public ClickAction createClickAction(ButtonStyle action) {
        return createFromCeh(action);
    }

    /** A click action of a type enum (ActionType, OverlayType, ButtonType) and a mode. */
    public ClickAction createClickAction(Enum<?> type, int mode) {
        return createFromEnum(type, mode);
    }

    /**
     * The action under "<prefix>Action", or null when it is absent and not required; a required
     * one that is absent throws ConfigException.
     */
    public ClickAction readClickAction(ConfigReader reader, String prefix, boolean required)
            throws ConfigException {
        if (!required && reader.getString(prefix + "Action", false) == null) {
            return null;
        }
        return readAction(reader, prefix);
    }

    /** The action described under path (a lobby item's action). */
    public ClickAction createAction(ConfigReader reader, String path) throws ConfigException {
        return readAction(reader, path);
    }

    @Override
    public ProtocolAction readActionOptional(ConfigReader reader, String prefix, boolean required)
            throws ConfigException {
        return (ProtocolAction) readClickAction(reader, prefix, required);
    }

    @Override
    public ProtocolAction createActionFromEnum(Enum<?> code, int subCodeVal) {
        return (ProtocolAction) createFromEnum(code, subCodeVal);
    }

    // ------------------------------------------------------------------ button actions

    /** The action of a button that runs a click handler; none for a null handler. */
    public ButtonAction createButtonAction(final ActionHandler clickListener) {
        if (clickListener == null) {
            return null;
        }
        return new ButtonAction(null, 1) {
            @Override
            public ActionHandler createHandler(ScreenHost host) {
                return clickListener;
            }
        };
    }

    /** The action of a button of a type enum and a mode. */
    public ButtonAction createTypedButtonAction(Enum<?> actionType, int modeId) {
        return new ButtonAction(actionType, modeId);
    }

    /** The action of a button read from its config keys. */
    public ButtonAction parseButtonAction(ConfigReader reader, String prefix) throws ConfigException {
        return new ButtonAction(reader, prefix);
    }

    // ------------------------------------------------------------------ popups and buttons

    public PopupModel createPopup() {
        return createBase();
    }

    /** A popup for a server error; the caller sets its texts and buttons. */
    public PopupModel createPopup(ServerEvent event) {
        PopupModel popup = createBase();
        popup.setVisible(false);
        return popup;
    }

    public PopupButton createButton(ButtonStyle action, String text) {
        return new PopupButton(action, text);
    }

    public PopupButton createButton(ActionHandler action, String text) {
        return new PopupButton(action, text);
    }

    /** A button whose action is of a button type (Exit, Close, CloseScreen...) and a mode. */
    public PopupButton createButton(ButtonType type, int mode, String text) {
        PopupButton button = new PopupButton(text);
        button.action = createFromEnum(type, mode);
        return button;
    }

    public PopupButton createTypedButton(ButtonType type, int mode, String text) {
        return createButton(type, mode, text);
    }

    public PopupButton readButton(ConfigReader reader, String prefix) throws ConfigException {
        return new PopupButton(reader, prefix);
    }

    /** The popup of a GAME_POPUP or SERVER_POPUP frame, picked by its Type key. */
    public PopupModel createGamePopup(ConfigReader reader, String prefix) throws ConfigException {
        return readExtraData(reader, prefix);
    }

    // ------------------------------------------------------------------ list items and data

    public AvatarData parseAvatarData(ConfigReader reader, String prefix) throws ConfigException {
        return new AvatarData(reader, prefix);
    }

    public CountryData parseCountryData(ConfigReader reader, String prefix) throws ConfigException {
        return new CountryData(reader, prefix);
    }

    public ConversationData parseConversationData(ConfigReader reader, String prefix) throws ConfigException {
        return new ConversationData(reader, prefix);
    }

    public ConversationMessage parseConversationMessage(ConfigReader reader, String prefix)
            throws ConfigException {
        return new ConversationMessage(reader, prefix);
    }

    public PromotionData parsePromotionData(ConfigReader reader, String prefix) throws ConfigException {
        return new PromotionData(reader, prefix);
    }

    public AchievementData parseAchievementData(ConfigReader reader, String prefix) throws ConfigException {
        return new AchievementData(reader, prefix);
    }

    public BundleAssetData readBundleAssetData(Parcel source) {
        return new BundleAssetData(source);
    }

    public BonusStepData createBonusStepData(ConfigReader reader, String prefix) throws ConfigException {
        return new BonusStepData(reader, prefix);
    }

    public ServerEntryData createServerEntryData(ConfigReader reader, String prefix) throws ConfigException {
        return new ServerEntryData(reader, prefix);
    }

    /** The screen request carried by an intent (a ConfigReader text under a namespace). */
    public MenuRequest parseMenuRequest(ConfigReader reader, String namespace) throws ConfigException {
        return readDecision(reader, namespace);
    }
}
