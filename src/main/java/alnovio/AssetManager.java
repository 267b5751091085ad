package alnovio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * The table's resource facade: atlases, skins, fonts, textures and particle effects by name, each
 * loaded once and cached until unloaded. The app ships no packed art, so every atlas is a plain
 * placeholder atlas whose regions are made on demand with a fixed size, and fonts are libGDX's
 * bundled bitmap font scaled to the asked size.
 */
public class AssetManager {

	/** Size of a placeholder region, in pixels. */
	static final int REGION_SIZE = 64;
	/** Frames in a placeholder animation atlas. */
	static final int ANIMATION_FRAMES = 8;
	/** Seconds per frame used for atlas animations. */
	static final float FRAME_DURATION = 1f / 24f;
	/** The one region of a placeholder skin, which its missing names fall back to. */
	static final String SKIN_DEFAULT_REGION = "placeholder";
	private static final String DEFAULT_FONT = "com/badlogic/gdx/utils/arial-15.fnt";
	private static final float DEFAULT_FONT_SIZE = 15f;

	private static AssetManager instance;

	private final HashMap<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();
	private final HashMap<String, SkinWrapper> skins = new HashMap<String, SkinWrapper>();
	private final HashMap<String, ResourceRegion> fonts = new HashMap<String, ResourceRegion>();
	private final HashMap<String, ParticleEffect> effects = new HashMap<String, ParticleEffect>();
	private final HashMap<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
	private BitmapFontData fontData;

	public static synchronized AssetManager getInstance() {
		if (instance == null) {
			instance = new AssetManager();
		}
		return instance;
	}

	/** Same instance as getInstance. */
	public static AssetManager getDefault() {
		return getInstance();
	}

	// ---- atlases ----

	public TextureAtlas getAtlas(String path) {
		TextureAtlas atlas = atlases.get(path);
		if (atlas == null) {
			atlas = new PlaceholderAtlas(path);
			atlases.put(path, atlas);
		}
		return atlas;
	}

	/** Loads the atlas and then tells the callback, with the callback's parameter. */
	public void loadAtlas(String path, AssetLoadCallback callback) {
		getAtlas(path);
		if (callback != null) {
			callback.deliver(null, path, TextureAtlas.class);
		}
	}

	/** The skin of the atlas at path, read from the given source. */
	public SkinWrapper loadAtlas(String path, AssetSource source) {
		return getSkin(path);
	}

	/** Drops a cached atlas, and the skin made from it; dispose also frees its textures. */
	public void unload(String path, boolean dispose) {
		TextureAtlas atlas = atlases.remove(path);
		skins.remove(path);
		if (atlas != null && dispose) {
			atlas.dispose();
		}
	}

	public static AtlasRegion findAtlasRegion(String atlasPath, String name) {
		return getInstance().getAtlas(atlasPath).findRegion(name);
	}

	/** Bounds of a region of an atlas: x, y are 0 and width, height its packed size. */
	public static Rectangle findRegion(String atlasPath, String name) {
		AtlasRegion region = findAtlasRegion(atlasPath, name);
		return new Rectangle(0, 0, region.packedWidth, region.packedHeight);
	}

	public static Rectangle getRegion(String atlasPath, String name) {
		return findRegion(atlasPath, name);
	}

	/** Bounds of the first frame of an animation atlas. */
	public static Rectangle getRegionSize(String atlasPath) {
		AtlasRegion first = getInstance().getAtlas(atlasPath).getRegions().first();
		return new Rectangle(0, 0, first.packedWidth, first.packedHeight);
	}

	/** How long one pass of an animation atlas lasts, in seconds. */
	public static float getAtlasDuration(String atlasPath) {
		return getInstance().getAtlas(atlasPath).getRegions().size * FRAME_DURATION;
	}

	// ---- skins ----

	public SkinWrapper getSkin(String path) {
		SkinWrapper skin = skins.get(path);
		if (skin == null) {
			// The placeholder skin's default region is made before the skin copies the atlas's
			// regions; each other region is made when it is asked for (PlaceholderSkin).
			TextureAtlas atlas = getAtlas(path);
			atlas.findRegion(SKIN_DEFAULT_REGION);
			skin = new PlaceholderSkin(atlas);
			skin.setSkinInfo(ResourceVersion.getCurrent(), path);
			skins.put(path, skin);
		}
		return skin;
	}

	public SkinWrapper loadSkin(String path) {
		return getSkin(path);
	}

	/** The skin of the atlas at path, read from the given source. */
	public SkinWrapper loadSkin(String path, FileType source) {
		return getSkin(path);
	}

	public void unloadSkin(String path) {
		SkinWrapper skin = skins.remove(path);
		if (skin != null) {
			skin.dispose();
		}
		atlases.remove(path);
	}

	// ---- textures ----

	public TextureRegion getTexture(String path) {
		TextureRegion region = textures.get(path);
		if (region == null) {
			region = new TextureRegion(createTexture(REGION_SIZE, REGION_SIZE));
			textures.put(path, region);
		}
		return region;
	}

	public TextureRegion getTextureRegion(String name) {
		return getTexture(name);
	}

	// ---- fonts ----

	/** The font of the given file at the given pixel size. */
	public ResourceRegion getFont(String file, int size) {
		String key = file + "#" + size;
		ResourceRegion font = fonts.get(key);
		if (font == null) {
			TextureRegion glyphs = new TextureRegion(createTexture(256, 256));
			font = new ResourceRegion(loadFontData(), glyphs, false, file, key, key);
			font.setScale(size / DEFAULT_FONT_SIZE);
			fonts.put(key, font);
		}
		return font;
	}

	/** The font loaded under the given name (a font's secondary name), else the file at the default size. */
	public ResourceRegion getFont(String file, String name) {
		ResourceRegion font = fonts.get(name);
		return font != null ? font : getFont(file, (int) DEFAULT_FONT_SIZE);
	}

	/**
	 * The font of the given file and source at the given pixel size, optionally flipped. The size is
	 * kept as the font's offset, which a reload passes back here.
	 */
	public ResourceRegion getFont(String file, int size, FileType source, boolean flipped) {
		String key = source + ":" + file + "#" + size + (flipped ? "#flipped" : "");
		ResourceRegion font = fonts.get(key);
		if (font == null) {
			TextureRegion[] glyphs = { new TextureRegion(createTexture(256, 256)) };
			BitmapFontData data = new BitmapFontData(Gdx.files.classpath(DEFAULT_FONT), flipped);
			font = new ResourceRegion(data, glyphs, false, file, ResourceVersion.getCurrent(), 0, size,
					flipped);
			font.setScale(size / DEFAULT_FONT_SIZE);
			fonts.put(key, font);
		}
		return font;
	}

	/**
	 * The asset path of a font file, for Android text styles that read it with
	 * FontSource.ASSETS (FontLoader); the font files live under "fonts/".
	 */
	public static String getFont(String file) {
		return file.startsWith("fonts/") ? file : "fonts/" + file;
	}

	public ResourceRegion loadTrueTypeFont(String file, int size) {
		return getFont(file, size);
	}

	public ResourceRegion loadRegion(String file, int size) {
		return getFont(file, size);
	}

	public ResourceRegion loadRegion(String file, int size, FileType type) {
		return getFont(file, size);
	}

	/** A bitmap font given as its .fnt and page image. */
	public ResourceRegion getBitmapFont(String fnt, String png) {
		return getFont(fnt, (int) DEFAULT_FONT_SIZE);
	}

	public ResourceRegion loadFont(String fnt, String png) {
		return getBitmapFont(fnt, png);
	}

	private BitmapFontData loadFontData() {
		if (fontData == null) {
			fontData = new BitmapFontData(Gdx.files.classpath(DEFAULT_FONT), false);
		}
		return fontData;
	}

	// ---- particle effects ----

	public ParticleEffect getEffect(String name) {
		ParticleEffect effect = effects.get(name);
		if (effect == null) {
			effect = new ParticleEffect();
			effects.put(name, effect);
		}
		return effect;
	}

	public ParticleEffect loadEffect(String name, LoadListener listener) {
		ParticleEffect effect = getEffect(name);
		if (listener != null) {
			listener.onLoaded(name);
		}
		return effect;
	}

	// ---- placeholders ----

	/** A texture that has a size and no pixels. */
	// ---- images ----

	/**
	 * Downloads an image for a table actor. The request carries attributeValue under
	 * attributeName, so the listener can tell its own result from others; on success
	 * request.result.pixmap holds the image as a Pixmap (null when it cannot be made one).
	 * The listener gets the ResourceEvent (id 7) on the main thread.
	 */
	public static void requestImage(String url, String attributeName, Object attributeValue, final GameEventListener listener) {
		ImageRequest request = new ImageRequest(url, new EventListener() {
			@Override
			public void onEvent(GameEvent event) {
				ImageRequest done = ((ResourceEvent) event).request;
				if (done.result.pixmap == null && done.result.value instanceof android.graphics.Bitmap) {
					done.result.pixmap = toPixmap((android.graphics.Bitmap) done.result.value);
				}
				if (listener != null) {
					listener.onMessage(event);
				}
			}
		}, CacheMode.SAVE_TO_DB, BitmapParser.class);
		request.setParams(attributeName, attributeValue);
		com.telletia.infra.application.BaseApplication.getInstance().getResourceManager().submit(request);
	}

	/**
	 * Turns an Android bitmap (e.g. chat text drawn on a Canvas) into a texture and hands it to the
	 * callback at once. Without the native pixmap decoder the texture has the bitmap's size only.
	 */
	public static void loadTexture(android.graphics.Bitmap bitmap, BitmapCallback callback) {
		Texture texture;
		try {
			Pixmap pixmap = toPixmap(bitmap);
			if (pixmap != null) {
				texture = new Texture(pixmap);
				pixmap.dispose();
			} else {
				texture = createTexture(bitmap.getWidth(), bitmap.getHeight());
			}
		} catch (RuntimeException e) {
			callback.onError(e);
			return;
		}
		callback.onTextureLoaded(texture);
	}

	/** The bitmap as a Pixmap, through its PNG bytes; null when it cannot be decoded. */
	private static Pixmap toPixmap(android.graphics.Bitmap bitmap) {
		try {
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
			byte[] bytes = png.toByteArray();
			return new Pixmap(bytes, 0, bytes.length);
		} catch (Throwable e) {
			return null;
		}
	}

	static Texture createTexture(int width, int height) {
		return new Texture(new SizeOnlyTextureData(width, height));
	}

	private static final class SizeOnlyTextureData implements TextureData {
		private final int width;
		private final int height;

		SizeOnlyTextureData(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public TextureDataType getType() {
			return TextureDataType.Custom;
		}

		@Override
		public boolean isPrepared() {
			return true;
		}

		@Override
		public void prepare() {
		}

		@Override
		public Pixmap consumePixmap() {
			return null;
		}

		@Override
		public boolean disposePixmap() {
			return false;
		}

		@Override
		public void consumeCustomData(int target) {
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public Pixmap.Format getFormat() {
			return Pixmap.Format.RGBA8888;
		}

		@Override
		public boolean useMipMaps() {
			return false;
		}

		@Override
		public boolean isManaged() {
			return false;
		}
	}

	/**
	 * The skin of a placeholder atlas: the region a lookup asks for is made in the atlas (which adds
	 * it to this skin) before the lookup, so it is found and not reported missing.
	 */
	private static final class PlaceholderSkin extends SkinWrapper {
		PlaceholderSkin(TextureAtlas atlas) {
			super(atlas, SKIN_DEFAULT_REGION);
		}

		@Override
		public boolean hasRegion(String regionName) {
			getRawSkin().getAtlas().findRegion(regionName);
			return super.hasRegion(regionName);
		}

		@Override
		public TextureRegion findRegion(String resourceName, String resourceDefault) {
			getRawSkin().getAtlas().findRegion(resourceName);
			return super.findRegion(resourceName, resourceDefault);
		}
	}

	/** An atlas that makes any region it is asked for; a fresh one holds the animation frames. */
	private static final class PlaceholderAtlas extends TextureAtlas {
		private final Texture page = createTexture(REGION_SIZE * ANIMATION_FRAMES, REGION_SIZE);
		private final String path;

		PlaceholderAtlas(String path) {
			this.path = path;
			for (int i = 0; i < ANIMATION_FRAMES; i++) {
				addRegion(path + "_" + i, page, i * REGION_SIZE, 0, REGION_SIZE, REGION_SIZE);
			}
		}

		@Override
		public AtlasRegion findRegion(String name) {
			AtlasRegion region = super.findRegion(name);
			if (region == null) {
				region = addRegion(name, page, 0, 0, REGION_SIZE, REGION_SIZE);
				// A skin made from this atlas earlier copied only the regions it had then; the
				// new region goes into it too, as the skin's region lookup follows the atlas.
				SkinWrapper skin = getInstance().skins.get(path);
				if (skin != null && skin.getRawSkin().getAtlas() == this) {
					skin.getRawSkin().add(name, region, TextureRegion.class);
				}
			}
			return region;
		}

		@Override
		public Array<AtlasRegion> getRegions() {
			return super.getRegions();
		}
	}
}
