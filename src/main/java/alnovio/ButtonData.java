package alnovio;

/**
 * Holder for a skin plus up, down and optional disabled region names.
 */
public class ButtonData {

    public SkinWrapper skin;
    public String up, down, disabled;

}
