package alnovio;

/**
 * The LIST_SERVERS reply as the registry builds it: the server entries of ServerListData with
 * their element type (name, address, port and the connecting message for ConnectionManager).
 */
public class ServerListMessage extends ServerListData {

    public ServerListMessage(ConfigReader msg, String prefix) throws ConfigException {
        super(msg, prefix);
    }

    @Override
    public ServerEntryData[] getElements() {
        ServerEntryData[] servers = new ServerEntryData[elements == null ? 0 : elements.length];
        for (int i = 0; i < servers.length; i++) {
            servers[i] = (ServerEntryData) elements[i];
        }
        return servers;
    }
}
