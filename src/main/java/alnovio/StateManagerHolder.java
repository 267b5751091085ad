/*
 * Implemented by hosts that expose a StateManager, which the base screen fragment uses for popups.
 */
package alnovio;

public interface StateManagerHolder 
{
	public StateManager getStateManager();
}
