package alnovio;

import java.util.List;

/**
 * A handler of one message kind: reads a server frame and adds the messages it yields, in order,
 * to the list. The registry (ProtocolRegistry.getHandler) keeps one handler per wire key.
 */
public abstract class BaseActions {

    public abstract void addActions(List<Action> actions, ConfigReader reader, String prefix)
            throws ConfigException;
}
