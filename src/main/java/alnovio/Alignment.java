/*
 * Chooses which side of the label IconWithLabel puts its icon on.
 */
package alnovio;

public enum Alignment {

    LEFT, RIGHT
}
