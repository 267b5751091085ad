/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package alnovio;

public class UnusedGameActions {}
