/*
 * Supplies a width and height; SkinImage also uses one to supply a position.
 */
package alnovio;

public interface SizeProvider {

    float getWidth();

    float getHeight();
}
