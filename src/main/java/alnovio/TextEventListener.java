/*
 * Callbacks for tap, drag with speed, and release on an element identified by id.
 */
package alnovio;

public interface TextEventListener {

    void onTap(String id);

    void onDrag(String id, float dragSpeed);

    void onRelease(String id);
}
