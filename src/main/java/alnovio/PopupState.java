/*
 * The stages a popup reports through PopupEvent, from ready to dismissed.
 */
package alnovio;

public enum PopupState
{
    POPUP_READY,
    POPUP_CLOSED,
    POPUP_DISPLAYED,
    POPOUP_DISMISS
}
