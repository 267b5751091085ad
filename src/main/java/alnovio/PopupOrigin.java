package alnovio;

/**
 * The Enum PopupOrigin.
 */
public enum PopupOrigin
{
        
    /** The Internal. */
    Internal,
    
    /** The External. */
    External
}
