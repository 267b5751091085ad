/*
 * Empty package-private class with no members or behavior.
 */
package alnovio;

class Placeholder {}
