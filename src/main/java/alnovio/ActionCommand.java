package alnovio;

/**
 * Constant names are sent as command names via toString(), so renaming one changes what the server
 * receives.
 */
public enum ActionCommand {

    // buy-in to the table
    BuyIn,

    // allow the player to put money in the pot
    Bet,

    // allow the player to call the bet
    Call,

    // allow the player to check
    Check,

    // allow the player to fold
    Fold,

    // allow the player to sit down and play
    Sit,

    // allow the player to stand up from the table
    StandUp,

    // disable auto buy-in
    DisableAutoBuyIn

    ;

}
