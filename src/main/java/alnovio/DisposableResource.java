package alnovio;

/**
 * Something that holds resources and lets them go when dispose is called; AnimatedGroup disposes
 * every child that is one.
 */
public interface DisposableResource {

	void dispose();
}
