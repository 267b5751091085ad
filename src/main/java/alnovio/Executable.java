/*
 * Single-method command interface, used here by EnableToggleAction.
 */
package alnovio;

public interface Executable {
    void execute();
}
