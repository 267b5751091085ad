/*
 * Selects which button pair BottomBar shows; INVISIBLE shows none and hides the bar.
 */
package alnovio;

public enum BottomBarMode {
    INVISIBLE, BET_MODE, PRE_FLOP_MODE, CHECK_2X_MODE, CHECK_1X_MODE, END_GAME_MODE
}
