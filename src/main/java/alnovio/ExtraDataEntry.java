package alnovio;

/**
 * One object read from an "ExtraData.<name>" section of a server frame by the ExtraDataLoader
 * that its "~Type" names (a Style, a FontStyle, a PopupScreenTiming, a ProtocolAction...).
 * The lists of ExtraDataReader hold these entries; each caller casts an entry to the class it
 * expects.
 */
public interface ExtraDataEntry {
}
