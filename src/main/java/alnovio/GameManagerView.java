package alnovio;

/**
 * The game manager bound to R.id.mng_game.
 */
public class GameManagerView {
}
