/*
 * Package-private class with no fields or methods.
 */
package alnovio;

class ScreenMarker {
}
