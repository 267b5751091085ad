/*
 * Receives busy-state changes from PagedTextGroup as lines slide.
 */
package alnovio;

public interface LineListener
{
	public void onBusyChanged(boolean busy);
}
