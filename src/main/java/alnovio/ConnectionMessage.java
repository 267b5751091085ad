/*
 * Base for connection messages, holding a ConnectionConfig that is set once in the constructor and
 * may be null.
 */
package alnovio;

public abstract class ConnectionMessage extends BaseMessage {
    private ConnectionConfig connectionConfig;

    public ConnectionMessage(ConnectionConfig connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    public ConnectionConfig getConnectionConfig() {
        return connectionConfig;
    }
}
