/*
 * Renderer stand-in, part 1 (natives off): libGDX's native library (libgdx.so/libgdx64.so) does
 * not exist for the Robolectric host (and gdx 1.5.5 ships none for Arm), so loading it is skipped.
 * AndroidFragmentApplication's static initializer calls GdxNativesLoader.load(); with this shadow
 * (registered for every Robolectric test in robolectric.properties) it loads nothing, as
 * GdxNativesLoader.disableNativesLoading would. Code that needs the natives (Pixmap decoding,
 * SpriteBatch buffers, matrix maths) still fails with UnsatisfiedLinkError.
 */
package com.telletia.render;

import com.badlogic.gdx.utils.GdxNativesLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {

    @Implementation
    public static synchronized void load() {
        GdxNativesLoader.disableNativesLoading = true;
    }
}
