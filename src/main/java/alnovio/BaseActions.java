package alnovio;

import java.util.List;

/**
 * A handler of one message kind: reads a server frame and adds the messages it yields, in order,
 * to the list. The registry (ProtocolRegistry.getHandler) keeps one handler per wire key.
 */
public abstract class BaseActions {

    public abstract void addActions(List<Action> actions, ConfigReader reader, String prefix)
            throws ConfigException;

    /** Reads one frame into a new list of messages. */
    public List<Action> readActions(ConfigReader reader, String prefix) throws ConfigException {
        List<Action> actions = new java.util.ArrayList<Action>();
        addActions(actions, reader, prefix);
        return actions;
    }
}
