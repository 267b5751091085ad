package alnovio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.NumberUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Makes the Batch and Viewport of the table's stages. With libGDX's natives (a device) these are a
 * SpriteBatch and a ScreenViewport. Where the natives are switched off
 * (GdxNativesLoader.disableNativesLoading, set where the device has no GL),
 * SpriteBatch buffers and camera matrix maths cannot run: the batch then only counts its draws and
 * the viewport's camera maps screen to stage coordinates by flipping y, with no matrices.
 */
public final class RenderFactory {

	private RenderFactory() {
	}

	/** Whether libGDX runs without its natives (no GL buffers, no native matrix maths). */
	public static boolean isHeadless() {
		return GdxNativesLoader.disableNativesLoading;
	}

	public static Batch createBatch() {
		return isHeadless() ? new CountingBatch() : new SpriteBatch();
	}

	public static Viewport createViewport() {
		return isHeadless() ? new ScreenViewport(new FlatCamera()) : new ScreenViewport();
	}

	/** A camera with no matrix maths: stage coordinates are screen pixels with y up. */
	static class FlatCamera extends OrthographicCamera {
		@Override
		public void update() {
		}

		@Override
		public void update(boolean updateFrustum) {
		}

		@Override
		public Vector3 unproject(Vector3 screenCoords, float viewportX, float viewportY, float viewportWidth,
				float viewportHeight) {
			screenCoords.x = screenCoords.x - viewportX;
			screenCoords.y = Gdx.graphics.getHeight() - screenCoords.y - 1 - viewportY;
			return screenCoords;
		}
	}

	/** A batch that draws nothing and counts the draws it was asked for. */
	public static class CountingBatch implements Batch {
		private final Color color = new Color(Color.WHITE);
		private final Matrix4 projection = new Matrix4();
		private final Matrix4 transform = new Matrix4();
		private boolean drawing;
		private boolean blending = true;
		public int draws;

		@Override public void begin() { drawing = true; }
		@Override public void end() { drawing = false; }
		@Override public void setColor(Color tint) { color.set(tint); }
		@Override public void setColor(float r, float g, float b, float a) { color.set(r, g, b, a); }
		@Override public void setColor(float packed) {
			int c = NumberUtils.floatToIntColor(packed);
			color.set((c & 0xff) / 255f, ((c >>> 8) & 0xff) / 255f, ((c >>> 16) & 0xff) / 255f, ((c >>> 24) & 0xff) / 255f);
		}
		@Override public Color getColor() { return color; }
		@Override public float getPackedColor() { return color.toFloatBits(); }
		@Override public void draw(Texture t, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float r, int srcX, int srcY, int srcW, int srcH, boolean fx, boolean fy) { draws++; }
		@Override public void draw(Texture t, float x, float y, float w, float h, int srcX, int srcY, int srcW, int srcH, boolean fx, boolean fy) { draws++; }
		@Override public void draw(Texture t, float x, float y, int srcX, int srcY, int srcW, int srcH) { draws++; }
		@Override public void draw(Texture t, float x, float y, float w, float h, float u, float v, float u2, float v2) { draws++; }
		@Override public void draw(Texture t, float x, float y) { draws++; }
		@Override public void draw(Texture t, float x, float y, float w, float h) { draws++; }
		@Override public void draw(Texture t, float[] vertices, int offset, int count) { draws++; }
		@Override public void draw(TextureRegion r, float x, float y) { draws++; }
		@Override public void draw(TextureRegion r, float x, float y, float w, float h) { draws++; }
		@Override public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot) { draws++; }
		@Override public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot, boolean clockwise) { draws++; }
		@Override public void draw(TextureRegion r, float w, float h, Affine2 transform) { draws++; }
		@Override public void flush() { }
		@Override public void disableBlending() { blending = false; }
		@Override public void enableBlending() { blending = true; }
		@Override public void setBlendFunction(int src, int dst) { }
		@Override public int getBlendSrcFunc() { return 0; }
		@Override public int getBlendDstFunc() { return 0; }
		@Override public Matrix4 getProjectionMatrix() { return projection; }
		@Override public Matrix4 getTransformMatrix() { return transform; }
		@Override public void setProjectionMatrix(Matrix4 m) { projection.set(m); }
		@Override public void setTransformMatrix(Matrix4 m) { transform.set(m); }
		@Override public void setShader(ShaderProgram shader) { }
		@Override public boolean isBlendingEnabled() { return blending; }
		@Override public boolean isDrawing() { return drawing; }
		@Override public void dispose() { }
	}
}
