/*
 * BitmapFont that also records where it came from, so WrappedLabel can reload it. It stores a
 * source name, an optional secondary name, a label that WrappedLabel reads as a resource version
 * key, a y offset and a flip flag.
 */
package alnovio;

import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ResourceRegion extends BitmapFont {

    private String sourceName;
    private String secondaryName;
    private String label;
    private boolean flipped;
    private int offsetX;
    private int offsetY;

    public ResourceRegion(BitmapFontData config, TextureRegion[] regions, boolean skeletal, String name, String label, int offsetX, int offsetY, boolean flipped) {
        super(config, regions, skeletal);
        sourceName = name;
        this.label = label;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.flipped = flipped;
    }

    /**
     * This form leaves both offsets at 0 and flipped false. A non-null secondary name makes
     * WrappedLabel reload the font by name pair; a font from the other form is reloaded by y
     * offset and flip.
     */
    public ResourceRegion(BitmapFontData config, TextureRegion origin, boolean skeletal, String name, String registerWith, String label) {
        super(config, origin, skeletal);
        sourceName = name;
        secondaryName = registerWith;
        this.label = label;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public boolean isFlipped() {
        return flipped;
    }
}
