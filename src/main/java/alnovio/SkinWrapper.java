/*
 * Each lookup for a drawable, region or nine-patch calls refreshSkin first. refreshSkin compares
 * the current resource version with the stored key, and when they differ and a skin name is known,
 * it takes the skin, name and key from the instance AssetManager holds under that name. The name
 * and key are set only through setSkinInfo or by adopting another instance, so a wrapper without
 * them never refreshes. A missing name falls back to the given default, or to defaultRegion when
 * the given default is null, and every miss is logged whether or not the fallback is found.
 */
package alnovio;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;

import com.telletia.infra.application.BaseApplication;

/**
 * Wraps a libGDX Skin. It fetches the skin again from AssetManager when the resource version
 * changes and falls back to a default region for missing names.
 */
public class SkinWrapper {

    private Skin skin;
    private String skinName;
    private String skinKey;
    private String defaultRegion;

    @Deprecated
    public SkinWrapper() {
        skin = new Skin();
    }

    /**
     * A SerializationException from the main file leads to one try with the backup file. Any other
     * failure, or a failed backup, leaves an empty Skin with no default region set.
     */
    public SkinWrapper(FileHandle res, String defaultRegionName, FileHandle backupRes) {
        try {
            skin = new Skin(res);
            setDefaultRegion(defaultRegionName);
        } catch (final SerializationException ex) {
            BaseApplication.logException(new Throwable(), new String[]{"FAILED to load skin : " + res.toString() + ", defaultRegionName: " + defaultRegionName + " exception: " + ex.toString() + " \n Trying again..."});

            try {
                skin = new Skin(backupRes);
                setDefaultRegion(defaultRegionName);
            } catch (final Exception e) {
                skin = new Skin();
                BaseApplication.logException(new Throwable(), new String[]{"FAILED to load DEFAULT skin : " + backupRes.toString() + ", defaultRegionName: " + defaultRegionName + " with exception: " + e.toString()});

            }

        } catch (final Exception ex) {
            skin = new Skin();
            BaseApplication.logException(new Throwable(), new String[]{"FAILED to load skin : " + res.toString() + ", defaultRegionName: " + defaultRegionName + "with exception: " + ex.toString()});

        }
    }

    public SkinWrapper(TextureAtlas atlas, String defaultRegionName) {
        skin = new Skin(atlas);
        setDefaultRegion(defaultRegionName);
    }

    /**
     * Presence is tested with hasRegion, so only names in the skin's atlas count; a drawable held
     * in the skin but absent from the atlas takes the fallback path.
     */
    public Drawable getDrawableOrFallback(final String resourceName, String resourceDefault) {
        refreshSkin();
        Drawable drawable = null;
        if (resourceDefault == null) {
            resourceDefault = defaultRegion;
        }
        if (hasRegion(resourceName)) {
            drawable = skin.getDrawable(resourceName);

        } else {
            // The equality guard ends the recursion. With icon asked for, default alt and
            // defaultRegion bg all missing, the lookup tries alt, then bg, then stops because bg
            // names itself, logging each miss and returning null.
            if (resourceDefault != null && !resourceName.equals(resourceDefault)) {
                drawable = getDrawable(resourceDefault);
            }
            reportMissing("No Drawable, NinePatch, TextureRegion, Texture, or Sprite registered with name: ", resourceName, resourceDefault);
        }
        return drawable;
    }

    private void reportMissing(String reason, String resourceName, String resourceDefault) {
        logMissing(new GdxRuntimeException(reason + resourceName), resourceName, resourceDefault);
    }

    // Swaps in the newer skin instance when the resource version has changed.
    private void refreshSkin() {
        final AssetManager app = AssetManager.getInstance();
        final String currentKey = ResourceVersion.getCurrent();
        // The stored key goes through String.valueOf, so a null key compares as the text null, and
        // a null current version never triggers a refresh.
        if (currentKey != null && skinName != null && !currentKey.equals(String.valueOf(skinKey))) {
            adoptSkin(app.getSkin(skinName));
        }
    }

    /**
     * The old Skin is replaced, not disposed. If AssetManager has no skin under the name, the
     * current skin stays, and because the key is unchanged the next lookup tries again.
     */
    private void adoptSkin(SkinWrapper latestVersion) {
        if (latestVersion != null) {
            skin = latestVersion.getRawSkin();
            skinName = latestVersion.getSkinName();
            skinKey = latestVersion.getSkinKey();
        } else {
            reportMissing("Skin is unavailable , tried to get Skin with a name: " + skinName + " with Drawable,sprite : ", "", "");
        }
    }

    public Skin getRawSkin() {
        return skin;
    }

    public String getSkinName() {
        return skinName;
    }

    public String getSkinKey() {
        return skinKey;
    }

    public Drawable getDrawable(String resourceName) {
        return getDrawableOrFallback(resourceName, defaultRegion);
    }

    public TextureRegion findRegion(String resourceName, String resourceDefault) {
        refreshSkin();
        TextureRegion region = null;
        if (resourceDefault == null) {
            resourceDefault = defaultRegion;
        }
        try {
            // Skin.getRegion throws GdxRuntimeException for a missing name, and that exception
            // triggers the fallback. No atlas check is made here, unlike the drawable and
            // nine-patch lookups.
            region = skin.getRegion(resourceName);
        } catch (GdxRuntimeException ex) {

            if (resourceDefault != null && !resourceName.equals(resourceDefault)) {
                region = getRegion(resourceDefault);
            }

            logMissing(ex, resourceName, resourceDefault);
        }
        return region;
    }

    public TextureRegion getRegion(String resourceName) {
        return findRegion(resourceName, defaultRegion);
    }

    public NinePatch findNinePatch(final String resourceName, String resourceDefault) {
        NinePatch ninePatch = null;

        if (resourceDefault == null) {
            resourceDefault = defaultRegion;
        }
        // Presence is checked against the atlas after the skin is refreshed.
        refreshSkin();
        if (hasRegion(resourceName)) {
            ninePatch = skin.getPatch(resourceName);
        } else {
            if (resourceDefault != null && !resourceName.equals(resourceDefault)) {
                ninePatch = getNinePatch(resourceDefault);
            }

            logMissing(new GdxRuntimeException("No NinePatch, TextureRegion, or Texture registered with name: "
                    + resourceName), resourceName, resourceDefault);
        }

        return ninePatch;
    }

    public NinePatch getNinePatch(String resourceName) {
        return findNinePatch(resourceName, defaultRegion);
    }

    public void setDefaultRegion(String defaultRegion) {
        this.defaultRegion = defaultRegion;
    }

    /**
     * Scans all atlas regions on every call; a skin without an atlas, such as an empty one,
     * reports no regions.
     */
    public boolean hasRegion(String regionName) {
        boolean has = false;
        TextureAtlas atlas = skin.getAtlas();
        if (atlas != null) {
            for (final AtlasRegion region : atlas.getRegions()) {
                if (region.name.equals(regionName)) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    private void logMissing(GdxRuntimeException ex, String resourceName, String resourceDefault) {
        // The message depends only on whether a default name exists, not on whether the fallback
        // was found.
        if (resourceDefault != null) {
            BaseApplication.logException(ex, new String[]{"Skin Default Resource Usage: " + resourceDefault + " Instead of " + resourceName});
        } else {
            BaseApplication.logException(ex, new String[]{"Skin DO Not contains the requested resource name: " + resourceName + " => Returning NULL"});
        }
    }

    /**
     * Asks AssetManager to unload the skin by the stored name, then disposes the Skin this wrapper
     * holds.
     */
    public void dispose() {
        AssetManager.getInstance().unloadSkin(skinName);
        skin.dispose();
    }

    /**
     * Each lookup compares the key with the current resource version; a mismatch makes that lookup
     * adopt AssetManager's skin for this name.
     */
    public void setSkinInfo(final String key, final String name) {
        skinName = name;
        skinKey = key;
    }
}
