package alnovio;

/**
 * An AnimatedGroup that may start at once and sits at its own position; addActors adds nothing
 * (the subclass adds its actors when it is made, or overrides it).
 */
public abstract class PlainGroup extends AnimatedGroup {

	@Override
	public boolean canStart() {
		return true;
	}

	@Override
	public void addActors() {
	}

	@Override
	public float getLeftInset() {
		return getX();
	}

	@Override
	public float getYOffset() {
		return getY();
	}
}
