package alnovio;

/**
 * The part of a game frame that does not change during a run; TimedBonusGameActions reads it once
 * and sets loaded.
 */
public class StaticData extends BaseMessage {
    public static boolean loaded;

    public StaticData(ConfigReader reader, String prefix) throws ConfigException {
    }
}
