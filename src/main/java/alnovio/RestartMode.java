/*
 * Restart choices; EnumOrdinalMap gives them case numbers that do not depend on this declaration
 * order.
 */
package alnovio;

public enum RestartMode {
	NO_NEED,
	RESTART_WITHOUT_NETWORK,
	RESTART_WITH_NETWORK,
}
