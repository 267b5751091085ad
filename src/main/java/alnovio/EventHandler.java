package alnovio;

/**
 * The UI event handler that UiFactory.createEventHandler makes.
 */
public class EventHandler {
}
