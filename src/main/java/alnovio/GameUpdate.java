package alnovio;

/**
 * A game-side update that the menu activity hands to its state manager, which delivers it to
 * the screens like a server message.
 */
public class GameUpdate extends BaseMessage {
}
