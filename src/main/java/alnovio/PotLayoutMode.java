/*
 * Chooses how ChipPot positions chips: offset per round, or in place.
 */
package alnovio;

public enum PotLayoutMode {
	GROUP, BULK;
}
