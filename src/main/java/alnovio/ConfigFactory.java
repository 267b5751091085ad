package alnovio;

/**
 * Base of the factories that build game configurations (RoomFactory builds the RoomConfig of a
 * room from its style, type, pace, list code and category). The builders are static, so the base
 * holds nothing.
 */
public abstract class ConfigFactory {
}
