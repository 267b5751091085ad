/*
 * Describes a button's text, its optional colour and images, and the ButtonAction to run. There
 * are three ways in: from a bare click handler, from an action type plus a mode, or from config.
 * createClickHandler then turns the stored action into a handler for a given host.
 */
package alnovio;

import android.graphics.Color;

public class ButtonData extends BaseMessage {
    public String text;
    public ButtonAction action;
    public String textColor;
    public String defaultImageUrl;
    public String pressedImageUrl;

    /** Holder for a skin plus up, down and optional disabled region names. */
    public SkinWrapper skin;
    public String up, down, disabled;

    public ButtonData() {
    }

    /**
     * Button data without a click listener
     */
    public ButtonData(String text) {
        // The cast chooses the (ActionHandler, String) constructor; a bare null would match this
        // one and the (ConfigReader, String) one equally.
        this((ActionHandler) null, text);
    }

    public ButtonData(ActionHandler clickListener, String text) {
        // Null text is rejected at once; a null click handler is passed on to the factory.
        if (text == null) {
            throw new IllegalArgumentException("Text must not be null");
        }
        this.text = text;
        action = ProtocolRegistry.getInstance().getFactory().createButtonAction(clickListener);
    }

    public ButtonData(Enum<?> actionType, int modeId, String text) {
        if (actionType == null || text == null) {
            throw new IllegalArgumentException("actionType and text must not be null");
        }
        this.text = text;
        action = ProtocolRegistry.getInstance().getFactory().createTypedButtonAction(actionType, modeId);
    }

    /**
     * Text is required; TextColor, DefaultImageUrl and the action keys are read under the same
     * prefix.
     */
    public ButtonData(ConfigReader reader, String screenPxfix) throws ConfigException {
        text = reader.getString(screenPxfix + "Text", true);
        textColor = reader.getString(screenPxfix + "TextColor", false);
        if (textColor != null) {
            try {
                // A colour that Color.parseColor rejects is logged and dropped to null rather than
                // failing the whole button.
                Color.parseColor(textColor);// just to verify no exception is thrown
            } catch (IllegalArgumentException e) {
                Logger.debug(this, "illegal color:" + textColor);
                textColor = null;
            }

        }
        action = ProtocolRegistry.getInstance().getFactory().parseButtonAction(reader, screenPxfix);
        defaultImageUrl = reader.getString(screenPxfix + "DefaultImageUrl", false);
        // PressedImageUrl is required only when a default image is given, so setting one image
        // without the other raises ConfigException.
        if (defaultImageUrl != null) {
            pressedImageUrl = reader.getString(screenPxfix + "PressedImageUrl", true);
        }
    }

    public ActionHandler createClickHandler(ScreenHost activity) {
        // Depends on action being set by one of the constructors; every handler call builds a new
        // handler for the given host.
        return action.createHandler(activity);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("text = " + text);
        output.append("\n");
        action.appendDebug(output);
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        return ErrorType.BUTTON;
    }
}
