package alnovio;

/**
 * Something holding resources (bitmaps, services) that its owner frees with release.
 */
public interface Releasable {

	void release();
}
