package alnovio;

/**
 * The poker app's marker of its network flavour; it carries no state.
 */
public class AppMarker extends BaseMarker {
}
