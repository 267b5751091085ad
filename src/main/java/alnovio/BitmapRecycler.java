/*
 * Image sizing and decoding helpers. The scale*Dimension methods keep an image's aspect ratio:
 * given the target size of one side, they return the matching size of the other side. They read
 * the source size from a Bitmap, raw numbers, a resource's bounds, a Drawable or the image
 * manager. decodeScaledResource subsamples a resource toward a target size, decodeStream falls
 * back to a cheaper pixel format when memory runs out, and toByteArray compresses a bitmap to
 * bytes.
 */
package alnovio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telletia.infra.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapRecycler
{
    private final static String TAG = BitmapRecycler.class.getSimpleName();

    /**
     * Null is ignored; after recycle the bitmap must not be drawn or read again.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * With isHeight true the converted size is a height and the width is returned: a 200x100
     * bitmap with height 50 gives 50/100*200 = 100. Returns 0 for a null bitmap or a non-positive
     * size.
     */
    public static int scaleDimension(boolean isHeight, Bitmap bitmap, float convertedDimSize) {
        int dim = 0;
        if (bitmap != null && convertedDimSize > 0) {
            if (isHeight) {
                dim = Math.round(convertedDimSize / bitmap.getHeight() * bitmap.getWidth());
            } else {
                dim = Math.round(convertedDimSize / bitmap.getWidth() * bitmap.getHeight());
            }
        }
        return dim;
    }

    /**
     * Same ratio rule with explicit source sizes; any non-positive input gives 0.
     */
    public static int scaleDimension(boolean isHeight, float sourceWidth, float sourceHeight, float convertedDimSize) {
        int dim = 0;
        if (sourceWidth > 0 && sourceHeight > 0 && convertedDimSize > 0) {
            if (isHeight) {
                dim = Math.round(convertedDimSize / sourceHeight * sourceWidth);
            } else {
                dim = Math.round(convertedDimSize / sourceWidth * sourceHeight);
            }
        }
        return dim;
    }

    /**
     * Scaled dimension in pixels of a resource image
     * 
     * @param res
     * @param isHeight
     * @param resourceId
     * @param convertedDim
     * @return
     */
    public static int scaleResourceDimension(Resources res, boolean isHeight, int resourceId, float convertedDim) {
        int scaledDim = 0;
        if (convertedDim > 0) {
            // Decode image size
            BitmapFactory.Options imageOptions = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            imageOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resourceId, imageOptions);
            imageOptions.inJustDecodeBounds = false;
            if (isHeight) {
                scaledDim = Math.round(convertedDim / imageOptions.outHeight * imageOptions.outWidth);
            } else {
                scaledDim = Math.round(convertedDim / imageOptions.outWidth * imageOptions.outHeight);
            }
        }
        return scaledDim;
    }

    public static int scaleDrawableDimension(Drawable drawable, boolean isHeight, float convertedDimension) {
        int scaledDim = 0;
        if (convertedDimension > 0) {
            if (isHeight) {
                // Uses the drawable's intrinsic size as the source ratio.
                scaledDim = Math.round(convertedDimension / drawable.getIntrinsicHeight()
                            * drawable.getIntrinsicWidth());
            } else {
                scaledDim = Math.round(convertedDimension / drawable.getIntrinsicWidth()
                            * drawable.getIntrinsicHeight());
            }
        }
        return scaledDim;
    }

    /**
     * Scaled image in pixels from resourceId
     * 
     * @param isHeight
     *            get scaled image's height
     * @param resourceId
     * @param convertedDimension
     *            width/height in pixels
     * @return Pixel size of scaled dimension
     */
    public static int scaleDimensionFromResource(boolean isHeight, int resourceId, float convertedDimension) {
        int[] dims = BaseApplication.getInstance().getImageManager().getResourceDimensions(resourceId);
        // dims[0] and dims[1] are passed as the source width and height.
        return scaleDimension(isHeight, dims[0], dims[1], convertedDimension);
    }

    /**
     * 
     * @param res
     * @param resourceId
     * @param convertedWidth
     *            Width returned in px
     * @param convertedHeight
     *            Height returned in px
     * @return BitmapDrawable created from resourceId at smaller size, or null
     */
    public static BitmapDrawable decodeScaledResource(Resources res, int resourceId, float convertedWidth,
                float convertedHeight) {
        BitmapDrawable scaledDrawable = null;
        if (convertedWidth > 0 && convertedHeight > 0) {
            // Decode image size
            BitmapFactory.Options imageOptions = new BitmapFactory.Options();
            imageOptions.inJustDecodeBounds = true;
            // With density scaling off, outWidth and outHeight stay in the resource's raw pixels,
            // so the sample size is computed from raw pixels.
            imageOptions.inScaled = false;
            // With inJustDecodeBounds set this call only fills the size fields; whatever it
            // returns goes to recycleBitmap, which ignores null.
            Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId
                        , imageOptions);
            imageOptions.inSampleSize = computeSampleSize(imageOptions.outWidth, imageOptions.outHeight, convertedWidth,
                        convertedHeight);
            // The second decode reuses the same options, now carrying the sample size, to load
            // real pixels at reduced size.
            imageOptions.inJustDecodeBounds = false;
            Bitmap scaledBitmap = BitmapFactory.decodeResource(res, resourceId
                        , imageOptions);
            recycleBitmap(bitmap);
            // Subsampling divides each side by the sample size and nothing resizes the bitmap
            // further, so it is near the target size, not exactly at it.
            scaledDrawable = new BitmapDrawable(scaledBitmap);
        }
        return scaledDrawable;
    }

    public static Bitmap decodeStream(InputStream in, ImageRequest request) {

        Bitmap result = null;
        // Options set on the request take priority; the image manager's defaults are used
        // otherwise.
        BitmapFactory.Options bitmapOptions = request.getDecodeOptions();

        if (bitmapOptions == null) {
            bitmapOptions = BaseApplication.getInstance().getImageManager().getDefaultBitmapOptions();
        }
        byte[] data = null;
        try {
            data = StreamUtils.readAllBytes(in, 8192, 8192);
            result = BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
        } catch (IOException e) {
            Logger.error(TAG, "Image read failed: " + e.getMessage());
        } catch (java.lang.OutOfMemoryError e) {
            Logger.error(BaseUtil.class.getName(), "Image creation failed, out of memory");
            // If we have problem loading 32bit image, try to load 4444, which more memory efficient
            try {
                // ARGB_4444 needs two bytes per pixel, against four for ARGB_8888. The retry decodes
                // the same bytes read from the stream.
                bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
                if (data != null) {
                    result = BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
                } else {
                    request.error = ImageLoadError.OUT_OF_MEMORY;
                }
            } catch (java.lang.OutOfMemoryError e1) {
                // failed on 4444 retries as well....so there is no memory to load the image !!!!
                request.error = ImageLoadError.OUT_OF_MEMORY;
            }
        }

        // Null is returned when decoding fails; after two out-of-memory failures the request's
        // error is OUT_OF_MEMORY.
        return result;
    }

    private static int computeSampleSize(int srcWidth, int srcHeight, float dstWidth, float dstHeight) {
        int result = 1;
        // The sample size stays 1 unless a source side exceeds its target. Otherwise the ratio of
        // the smaller source side is used: 800x400 to 200x100 takes the height, 400/100 = 4, while
        // 300x600 to 100x100 takes the width, round(3.0) = 3.
        if (srcWidth > dstWidth || srcHeight > dstHeight) {
            if (srcWidth < srcHeight) {
                result = Math.round(srcWidth / dstWidth);
            } else {
                result = Math.round(srcHeight / dstHeight);
            }
        }
        return result;
    }

    /**
     * Extracts a byte array from a Bitmap object
     * 
     * @param bitmapToConvert
     * @param compressionFormat
     * @param quality
     * @return
     */
    public static byte[] toByteArray(Bitmap bitmapToConvert, Bitmap.CompressFormat compressionFormat, int quality) {

        // A null bitmap or any failure during compression gives null instead of bytes.
        byte[] byteArray = null;
        if (bitmapToConvert == null) {
            Logger.error(TAG, "convertBitmapToByteArray(): Bitmap cannot be null!");
            return null;
        }

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmapToConvert.compress(compressionFormat, quality, stream);
            byteArray = stream.toByteArray();
            stream.close();
        } catch (Exception e) {
            Logger.error(TAG, "convertBitmapToByteArray():" + e.getMessage());
            byteArray = null;
        }

        return byteArray;
    }


}
