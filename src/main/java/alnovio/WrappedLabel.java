/*
 * Label that breaks its text into lines word by word at a wrap width, limits it to maxLines with
 * an optional ellipsis, and multiplies every setScale by ScreenSize.fontScale(). setWrapLimits
 * fixes the width and wraps the original text again. Without it, each setText measures the whole
 * text on one line and uses that as the width. onUpdate swaps in a reloaded font when
 * ResourceVersion reports its ResourceRegion label as outdated.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class WrappedLabel extends Label implements Updatable {

    private int maxLines = Integer.MAX_VALUE;
    private String rawText;
    private float wrapWidth;
    private boolean widthFixed;
    private boolean truncate;
    private float baseSize;
    private ResourceRegion scaledRegion;

    public WrappedLabel(CharSequence text, LabelStyle style, float baseSize, boolean autoScale) {
        super(text, style);
        this.baseSize = baseSize;

        if (autoScale) {
            // This goes through the override, so the stored scale is ScreenSize.fontScale().
            setScale(1.0f);
        }
    }

    public WrappedLabel(CharSequence text, LabelStyle style) {
        this(text, style, 17.0f, false);
    }

    public WrappedLabel(CharSequence text, LabelStyle style, boolean autoScale) {
        this(text, style, 17.0f, autoScale);
    }

    public WrappedLabel(CharSequence text, LabelStyle style, float baseSize) {
        this(text, style, baseSize, false);
    }

    /**
     * Returns the string the application's game state holds for the key.
     */
    public static String localize(String key) {
        return TelletiaPokerApplication.getInstance().getGameState().getString(key);
    }

    public void setWrapLimits(int maxLines, float wrapWidth) {
        this.maxLines = maxLines;
        this.wrapWidth = wrapWidth;
        widthFixed = true;
        // rawText is the unwrapped text from the last setText, so wrapping again does not build on
        // line breaks already inserted.
        CharSequence source = rawText != null ? rawText : getText();
        if (source != null) {
            setText(source);
        }
    }

    public void setTruncate(boolean truncate) {
        this.truncate = truncate;
    }

    public void setFontScale(float scale) {
        // A size equal to baseSize is ignored until a copy exists. The font copy is made only on
        // the first call; e.g. 34 with base 17 asks for scale 2 before the screen factor.
        if (scale != baseSize || scaledRegion != null) {
            if (scaledRegion == null) {
                // The cast requires the style's font to be a ResourceRegion; later calls reuse the
                // same copy.
                scaledRegion = cloneRegion((ResourceRegion) getStyle().font);
                setStyle(new LabelStyle(scaledRegion, scaledRegion.getColor()));
            }
            setScale(scale / baseSize);
        }
    }

    @Override
    public void setScale(float scale) {
        // The screen factor is applied on every call, so passing getScaleX() back in would apply
        // it twice.
        super.setScale(ScreenSize.fontScale() * scale);
    }

    // Breaks the text into lines word by word and cuts it down to maxLines.
    @Override
    public void setText(CharSequence text) {

        String composed = "";
        if (text == null) {
            return;
        }
        rawText = text.toString();
        String[] words;
        int lastLines = 1;
        int currentLines;

        // Without fixed limits, the text is measured against its own single-line width, and
        // wrapWidth is reset to 0 at the end so that the next call measures again.
        if (!widthFixed && wrapWidth == 0) {
            TextBounds size = getStyle().font.getBounds(text);
            wrapWidth = size.width;
        }

        words = text.toString().split(" ");

        for (String nextWord : words) {

            // Lines are counted on the text so far, with inserted breaks removed and before this
            // word is added. A new break goes in only when that count has grown since the last
            // break.
            currentLines = measureLines(composed.replace("\n", ""));
            if (lastLines == currentLines || currentLines <= 1) {
                // Each word joined on the same line keeps a trailing space, so the final text can
                // end with one.
                composed += nextWord + " ";
            } else {
                composed += "\n" + nextWord;
                lastLines = currentLines;
            }
            if (currentLines > maxLines) {
                // Over the limit, characters are cut from the end one at a time until the text
                // measures maxLines or fewer.
                int i = composed.length() - 1;
                while (currentLines > maxLines) {
                    composed = composed.substring(0, i);
                    currentLines = measureLines(composed.replace("\n", ""));
                    --i;
                }
                if (truncate) {
                    // The ellipsis is appended if it still fits; otherwise it replaces the last
                    // three characters. Processing then stops, and any remaining words are
                    // dropped.
                    if (measureLines(composed + "...") <= maxLines) {
                        composed = composed + "...";
                    } else {
                        composed = composed.substring(0, composed.length() - 3) + "...";
                    }
                    break;
                }
            }
        }

        super.setText(composed);
        if (!widthFixed) {
            wrapWidth = 0;
        }
    }

    public int measureLines(String text) {
        // Wrapped height divided by line height, rounded; e.g. a height of 60 with line height 20
        // gives 3.
        return Math.round(getStyle().font.getWrappedBounds(text, wrapWidth).height / getStyle().font.getLineHeight());
    }

    public int getLineCount() {
        return measureLines(getText().toString());
    }

    /**
     * Copies the listed metrics and scale into new font data and builds a font on the same texture
     * region, with the original's names, label and colour.
     */
    private ResourceRegion cloneRegion(ResourceRegion original) {
        BitmapFontData currentConfig = original.getData();
        BitmapFontData clone = new BitmapFontData();
        clone.lineHeight = currentConfig.lineHeight;
        clone.spaceWidth = currentConfig.spaceWidth;
        clone.xHeight = currentConfig.xHeight;
        clone.capHeight = currentConfig.capHeight;
        clone.ascent = currentConfig.ascent;
        clone.descent = currentConfig.descent;
        clone.down = currentConfig.down;
        clone.scaleX = currentConfig.scaleX;
        clone.scaleY = currentConfig.scaleY;

        ResourceRegion cloned = new ResourceRegion(clone, original.getRegion(), currentConfig.flipped, original.getSourceName(), original.getSecondaryName(), original.getLabel());
        cloned.setColor(original.getColor());
        return cloned;
    }

    public void centerY(float center) {
        setY(center - getHeight() * 0.5f);
    }

    public void centerX(float center) {
        setX(center - getTextBounds().width * 0.5f);
    }

    public void setCenter(float x, float y) {
        centerX(x);
        centerY(y);
    }

    @Override
    public void onUpdate() {
        LabelStyle style = getStyle();
        if (style.font instanceof ResourceRegion) {
            ResourceRegion region = (ResourceRegion) style.font;
            String key = region.getLabel();
            // If the reload returns the same font, only its label is set again to the key.
            // Otherwise the style is rebuilt with the new font and the old colour, layout is
            // invalidated for the new metrics, and the old font is disposed.
            if (ResourceVersion.isOutdated(key)) {
                ResourceRegion reloaded = reloadRegion(region);
                if (reloaded == region) {
                    region.setLabel(key);
                } else {
                    setStyle(new LabelStyle(reloaded, region.getColor()));
                    invalidateHierarchy();
                    region.dispose();
                }
            }
        }
    }

    private ResourceRegion reloadRegion(ResourceRegion region) {
        String file = region.getSourceName();
        String origin = region.getSecondaryName();
        // A secondary name means the font is reloaded by its name pair; otherwise it is reloaded
        // by source name, y offset, LOCAL file type and flip flag.
        boolean isFont = origin != null;
        return isFont ? AssetManager.getInstance().getFont(file, origin) : AssetManager.getInstance().getFont(file, region.getOffsetY(), FileType.LOCAL, region.isFlipped());
    }
}
