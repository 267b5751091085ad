package alnovio;

/**
 * The four stretch borders of a nine-patch, in pixels of the source region.
 */
public class NinePatchSplits {

	public final int left;
	public final int right;
	public final int top;
	public final int bottom;

	public NinePatchSplits(int left, int right, int top, int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
}
