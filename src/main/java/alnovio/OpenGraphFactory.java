package alnovio;

/**
 * Builds the Facebook Open Graph data of a post action and the popup that asks the player to
 * connect before posting (ProtocolRegistry.getOpenGraphFactory()).
 */
public class OpenGraphFactory {

    /** The post data read under keyPrefix (its PostProtocolKey, urls and texts). */
    public OpenGraphData createOpenGraphData(ConfigReader reader, String keyPrefix) throws ConfigException {
        return new OpenGraphData(reader, keyPrefix);
    }

    public PopupBuilder createPopup() {
        return new PopupBuilder();
    }
}
