package alnovio;

import java.util.List;

/**
 * Handler of game frames that may carry a challenge: the frame's table and timed-bonus steps
 * (BaseGameActions), read through addActions(actions, reader, prefix...) so that subclasses add
 * their messages after them. The registry's addActions(actions, reader, prefix) goes the same way.
 */
public class BaseChallengeActions extends BaseGameActions {

    @Override
    public void addActions(List<Action> actions, ConfigReader reader, String prefix)
            throws ConfigException {
        addActions(actions, (Object) reader, (Object) prefix);
    }

    /**
     * obj is the frame's ConfigReader; args[0], when given, is the prefix ("" otherwise).
     */
    public void addActions(List<Action> actions, Object obj, Object... args)
            throws ConfigException {
        String prefix = args.length > 0 && args[0] != null ? args[0].toString() : "";
        super.addActions(actions, (ConfigReader) obj, prefix);
    }
}
