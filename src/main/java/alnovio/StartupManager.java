package alnovio;

/**
 * Owner of the startup state holders (ReferrerState, MessageIdStore), which keep a reference back
 * to it.
 */
public class StartupManager {
}
