/*
 * Lists the kinds of action a configured button can carry; the constants are plain names with no
 * values or behaviour of their own.
 */
package alnovio;

public enum ButtonActionType {

    Close,
    /* close screen */
    CloseScreen,
    Exit,
    InAppHelpLink,
    InAppLink,
    Link,
    LinkExit,
    Notify,
    /** go to another screen */
    Screen,
    /** Facebook wall post */
    FacebookPost,
    /** Rate Us */
    RateUs,
    /** send server request action */
    ServerRequest,
    /* show interstitial */
    Interstitial,
    SwitchAndRelogin,
    StartGoogleQuest;

}
