/*
 * A connect request message, reporting CONNECTION_REQUEST_CONNECT and carrying no connection
 * config.
 */
package alnovio;

public class ConnectionRequest extends ConnectionMessage {

    @Override
    protected MessageKind getType() {
        return ClientEventType.CONNECTION_REQUEST_CONNECT;
    }

    protected ConnectionRequest() {
        super(null);
    }

}
