/*
 * Teardown stages, listed in the order ShutdownHandler walks through them.
 */
package alnovio;

enum ShutdownStage {
	NC_START, NC_BUS, NC_BRIDGE, NC_CACHE, NC_CONDUCTOR
}
