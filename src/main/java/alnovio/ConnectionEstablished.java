/*
 * Marks an established connection, holding the server time and server id.
 */
package alnovio;

public class ConnectionEstablished extends BaseMessage {

    public final long serverTime;
    public final String serverId;

    public ConnectionEstablished(ConfigReader reader, String paramsPrefix) throws ConfigException{
        // Both keys are read without paramsPrefix. A missing TavorServerId gives "NO ID", and
        // ServerTime is optional.
        serverTime = reader.getLong("ServerTime", false);
        serverId = reader.getStringOrDefault("TavorServerId", false, "NO ID");
    }

    @Override
    protected MessageKind getType() {
        return ErrorType.CONNECTION_ESTABLISHED;
    }

}
