package alnovio;

/**
 * A kind of message: the resource id of its family (one per kind enum) and its name on the wire.
 */
public interface MessageKind {

    int getId();

    String getKey();
}
