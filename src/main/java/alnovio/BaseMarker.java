/*
 * Abstract class with no members, giving subclasses only a common supertype.
 */
package alnovio;

public abstract class BaseMarker {
}
