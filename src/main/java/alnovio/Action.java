package alnovio;

/**
 * One result of reading a server frame: a frame can yield several, each of its own kind.
 */
public interface Action {

    MessageKind getKind();
}
