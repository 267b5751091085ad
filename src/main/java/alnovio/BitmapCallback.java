package alnovio;

import com.badlogic.gdx.graphics.Texture;

/** Told the result of {@link AssetManager#loadTexture}: the texture made from a bitmap, or the error. */
public interface BitmapCallback {

	void onTextureLoaded(Texture texture);

	void onError(Exception error);
}
