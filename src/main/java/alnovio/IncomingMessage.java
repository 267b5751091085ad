package alnovio;

/**
 * A server message as a protocol manager receives it, passed to BaseProtocolManager.onMessage before the message is routed by its kind's family.
 */
public class IncomingMessage {
}
