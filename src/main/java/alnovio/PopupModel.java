/*
 * Holds the data for one popup: texts, image URLs, colors, display flags and its buttons. It can
 * be built empty, from a message kind, or from configuration entries named by a key prefix, where
 * colors are validated and buttons loaded. The constructors other than the kind one, setButtons
 * and setButtonArray all end in ensureDefaultButton, which leaves at least one non-null button and
 * adds an OK button when needed. Ordering goes through compare.
 */
package alnovio;

import android.graphics.Color;

import com.telletia.infra.application.BaseApplication;

public class PopupModel extends BaseMessage implements Comparable
{
    public int         priority = Integer.MIN_VALUE;
    public boolean     cancelable = true;
    public boolean     dismissible = true;
    private boolean    visible = true;
    public ButtonAction action = null;

    public int         type;
    public String      title;
    public String      subtitle;
    public String      text;
    public String      subText;
    public String      backgroundImageUrl;
    public String      imageUrl;
    public String      titleColor;
    public String      subTitleColor;
    protected PopupButton[] buttons;
    public String tag;
    public boolean flagged;
    public boolean autoClose;
    public boolean hasCloseButton;
    public ButtonStyle owner;
    /** Set when the user pressed one of the popup's buttons (the share dialog's listeners). */
    /**
     * Title choice of a dialog that names the popup: with useTitle set and no titleOverride, the
     * popup's own title, else defaultTitle.
     */
    public boolean useTitle;
    public String titleOverride;
    public String defaultTitle;

    public PopupModel()
    {
        this.type = 0;
        ensureDefaultButton();
    }

    /**
     * Unlike the other constructors, this one leaves buttons null and skips ensureDefaultButton,
     * so getFirstButton returns null until buttons are set.
     */
    public PopupModel(MessageKind kind) {super(kind);}

    /**
     * Reads each field from a key built on the prefix; e.g. with key "promo" it reads promoType,
     * promoTitle, promoMessage, promoText and promoButtons.~Count.
     */
    public PopupModel(ConfigReader config, String key) throws ConfigException
    {
        this.type = config.getInt(key + "Type", true);
        this.title = config.getString(key + "Title", false);
        this.subtitle = config.getString(key + "Subtitle", false);
        String msgKey = key + "Message";
        String str = config.getString(msgKey, false);
        // The Message value is read first and passed as the default for the Text lookup.
        this.text = config.getStringOrDefault(key + "Text", false, str);
        this.subText = config.getString(key + "SubText", false);
        this.backgroundImageUrl = config.getString(key + "BackgroundImageUrl", false);
        this.imageUrl = config.getString(key + "ImageUrl", false);
        this.titleColor = config.getString(key + "TitleColor", false);
        if (this.titleColor != null)
        {
            try
            {
                // Only validates the value: parseColor throws IllegalArgumentException on an
                // unknown color string, and the color is then logged and dropped to null. A valid
                // string is kept as given.
                Color.parseColor(this.titleColor);
            }
            catch (IllegalArgumentException e)
            {
                Logger.log(this, "illegal color:" + this.titleColor);
                this.titleColor = null;
            }
        }

        this.subTitleColor = config.getString(key + "SubTitleColor", false);
        if (this.subTitleColor != null)
        {
            try
            {
                Color.parseColor(this.subTitleColor);
            }
            catch (IllegalArgumentException e)
            {
                Logger.log(this, "illegal color:" + this.subTitleColor);
                this.subTitleColor = null;
            }
        }

        loadButtons(config, key);
        ensureDefaultButton();
    }

    public PopupButton getSecondButton()
    {
        // Null when buttons is null or has fewer than two entries; the slot itself may also hold
        // null.
        return buttons != null && buttons.length >= 2 ? buttons[1]: null ;
    }

    public PopupButton getFirstButton()
    {
        return buttons != null && buttons.length >= 1 ? buttons[0]: null ;
    }

    public ButtonStyle getOwner()
    {
        return owner;
    }

    public void setButtons(PopupButton f, PopupButton s)
    {
        // An existing two-slot array is reused and overwritten in place, so an array returned
        // earlier by getButtons sees the new buttons.
        if (buttons == null || buttons.length != 2)
            buttons = new PopupButton[2];
        buttons[0] = f; buttons[1] = s;
        ensureDefaultButton();
    }

    public void setButtonArray(PopupButton ...buttons)
    {
        // Keeps the varargs array itself. Calling with no arguments gives an empty array, which
        // ensureDefaultButton replaces with a single OK button.
        this.buttons = buttons;
        ensureDefaultButton();
    }

    public PopupButton[] getButtons()
    {
        return buttons;
    }

    public void setTexts(String s1, String s2, String s3)
    {
        this.title = s1;
        this.subtitle = s2;
        this.text = s3;
    }

    protected void loadButtons(ConfigReader cfg, String key) throws ConfigException
    {
        String arrayKey = key + "Buttons";

        // A count of 0 leaves buttons as it was. Otherwise button i is read from keys under key +
        // "Buttons" + i + ".", e.g. promoButtons0.
        int arraySize = cfg.getInt(arrayKey + ".~Count", true);
        if (arraySize != 0)
        {
            buttons = new PopupButton[arraySize];
            for (int i = 0; i < buttons.length; i++)
                buttons[i] = ProtocolRegistry.getInstance().getFactory().readButton(cfg, arrayKey + i + ".");
        }
    }

    @Override
    public int compareTo(Object another)
    {
        return compare((PopupModel)another);
    }

    protected void ensureDefaultButton()
    {
        if (buttons == null || buttons.length == 0)
            buttons = new PopupButton[1];

        // Any non-null slot ends the check, so only an all-null array gets an OK button in slot 0;
        // e.g. [null, null] becomes [OK, null].
        for (int i = 0; i < buttons.length; i++)
            if (buttons[i] != null) return;

        buttons[0] = ProtocolRegistry.getInstance().getFactory().createButton(ButtonStyle.OK, BaseApplication.getInstance()
                        .getStrings().getString("BUTTON_OK"));
    }

    /** Base ordering: all popups compare as equal. */
    public int compare(final PopupModel aOtherModel)
    {
        return 0;
    }

    public MessageKind getPopupType()
    {
        return ErrorType.SERVER_POPUP;
    }

    /** Sets the kind this popup reports (ExtraDataFactory's type override). */
    public void setType(MessageKind type)
    {
        kind = type;
    }

    /** Without a kind set, the popup reports its popup type. */
    @Override
    protected MessageKind getMessageKind()
    {
        return kind != null ? kind : getPopupType();
    }

    public boolean isVisible() {return visible;}
    public boolean isDismissible() {return dismissible;}
    public void setVisible(boolean value) {visible = value;}
    /**
     * Sets visible together with dismissible, so setDismissible(false) also makes isVisible return
     * false.
     */
    public void setDismissible(boolean value) {visible = dismissible = value;}
}
