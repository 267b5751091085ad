/*
 * Declares six package-private constants with no fields or behavior.
 */
package alnovio;

enum CrashAction {
	FORCE_CLOSE,
	KILL_PROCESS,
	OFFLINE_MESSAGE,
	NETWORK_SETTINGS,
	LOW_MEMORY,
	GAME_DYNAMIC_BG
}
