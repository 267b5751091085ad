/*
 * Whether an element is drawn in front of or behind another.
 */
package alnovio;

public enum DrawOrder {

    IN_FRONT,
    BEHIND
}
