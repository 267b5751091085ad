package alnovio;

/**
 * The part of the data factory that builds protocol actions: an optional action read from config
 * and an action of a type enum and a mode (FloatingBarData builds its bar action through it).
 */
public interface ActionFactory {

    ProtocolAction readActionOptional(ConfigReader reader, String prefix, boolean required)
            throws ConfigException;

    ProtocolAction createActionFromEnum(Enum<?> code, int subCodeVal);
}
