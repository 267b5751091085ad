/*
 * Image that remembers its source, either a skin plus region name or a standalone texture name, so
 * it can swap in newer graphics when the resource version changes. onUpdate first tries to reload
 * the standalone texture, and if that does not happen it reapplies the drawable from the skin.
 * Each drawable change resizes the image to its preferred size unless the size is locked. Optional
 * size and position providers are read again on each layout pass, and a direct setSize or aligned
 * setPosition detaches the matching provider.
 */
package alnovio;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SkinImage extends Image implements Updatable {

    private SkinWrapper skinRef;
    private String regionName;
    private String lastKey;
    private boolean sizeLocked = false;
    private String textureName;
    private SizeProvider sizeProvider;
    /** Gives the position rather than the size: its getWidth is x and getHeight is y. */
    private SizeProvider positionProvider;

    @Deprecated
    public SkinImage(Texture texture) {
        super(texture);
        // Linear filtering is set on the texture itself, so it applies to every user of that
        // texture.
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        initKey();
    }

    @Deprecated
    public SkinImage(NinePatch ninePatch) {
        super(ninePatch);
        ninePatch.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        initKey();
    }

    @Deprecated
    public SkinImage(TextureRegion region) {
        super(region);
        region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        initKey();
    }

    @Deprecated
    public SkinImage(Drawable drawable) {
        super(drawable);
        initKey();
    }

    public SkinImage(SkinWrapper skin, String name) {
        // The region constructor runs first, so the drawable and size come from the region the
        // skin returns for this name.
        this(skin.getRegion(name));
        skinRef = skin;
        regionName = name;
        initKey();
    }

    private void initKey() {
        lastKey = ResourceVersion.getCurrent();
    }

    public SkinImage(String textureName, TextureRegion region) {
        this(region);
        this.textureName = textureName;
        initKey();
    }

    public SkinImage(SkinWrapper skin, String name, NinePatchSplits splits) {
        this(newRegion(skin.getRegion(name), splits));
        skinRef = skin;
        regionName = name;
        initKey();
    }

    private static NinePatch newRegion(TextureRegion region, NinePatchSplits splits) {
        // The splits give the stretchable borders of the region in pixels, in left, right, top,
        // bottom order.
        return new NinePatch(region, splits.left, splits.right, splits.top, splits.bottom);
    }

    public SkinWrapper getSkin() {
        return skinRef;
    }

    @Override
    public void onUpdate() {
        // Also runs when nothing changed; applyRegion then fetches the same name from the skin
        // again, and SkinWrapper refreshes itself during that lookup if needed.
        boolean update = !refreshFromCache();
        if (update) {
            applyRegion();
        }
    }

    private void applyRegion() {
        if (skinRef != null && regionName != null) {
            setDrawable(skinRef.getDrawable(regionName));
        }
    }

    // Reloads the standalone texture region when the resource version has changed.
    private boolean refreshFromCache() {
        // A null key becomes the text null before the outdated check. If the reload returns null,
        // the old drawable stays and false is returned.
        String key = String.valueOf(lastKey);
        boolean refreshed = false;
        if (textureName != null && ResourceVersion.isOutdated(key)) {
            TextureRegion reloaded = AssetManager.getInstance().getTextureRegion(textureName);
            if (reloaded != null) {
                lastKey = String.valueOf(ResourceVersion.getCurrent());
                setDrawable(new TextureRegionDrawable(reloaded));
                refreshed = true;
            }
        }
        return refreshed;
    }

    public void setSkinRegion(SkinWrapper wrapper, String name) {
        skinRef = wrapper;
        regionName = name;
        setDrawable(wrapper.getDrawable(name));
    }

    @Override
    @Deprecated
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        // With sizeLocked false, a 64 by 32 region resizes the image to 64 by 32.
        if (!sizeLocked) {
            super.setSize(getPrefWidth(), getPrefHeight());
        }
    }

    public void setPositionPinned(float x, float y) {
        // sizeLocked stays set until setSizeLocked(false), so every later drawable keeps this size.
        sizeLocked = true;
        super.setPosition(x, y);
    }

    public void setSizeLocked(boolean sizeLocked) {
        this.sizeLocked = sizeLocked;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        setSizeProvider(null);
    }

    @Override
    public void setPosition(float x, float y, int align) {
        super.setPosition(x, y, align);
        setPositionProvider(null);
    }

    public void setSizeProvider(SizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
        if (sizeProvider != null) {
            // super.setSize is used so the override does not clear the provider just set.
            super.setSize(sizeProvider.getWidth(), sizeProvider.getHeight());
        }
    }

    public void setPositionProvider(SizeProvider positionProvider) {
        this.positionProvider = positionProvider;
        if (positionProvider != null) {
            // This two-argument setPosition is not the overridden aligned form, so the provider
            // stays attached.
            setPosition(positionProvider.getWidth(), positionProvider.getHeight());
        }
    }

    @Override
    public void layout() {
        // Providers are read after the base layout, so their values win over any size or position
        // set in between.
        super.layout();
        if (sizeProvider != null) {
            super.setSize(sizeProvider.getWidth(), sizeProvider.getHeight());
        }
        if (positionProvider != null) {
            setPosition(positionProvider.getWidth(), positionProvider.getHeight());
        }
    }

    public String getRegionName() {
        return regionName;
    }
}
