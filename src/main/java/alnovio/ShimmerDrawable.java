package alnovio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;

public class ShimmerDrawable extends BitmapDrawable
{
	Paint paint;
	
	private Matrix translation;
	
	/**
	 * the bitmap for the shine animation
	 */
	Bitmap shineBitmap;
	
	/**
	 * Outline path of the original bitmap, used to clip the shine to its shape.
	 */
	private Path clipPath;
	

	public ShimmerDrawable(Bitmap original, Bitmap shine)
	{
		super(original);
		
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// create the path for clipping and roundness
		clipPath = AppUtil.createOutlinePath(original, 255, original.getHeight()/30, 0);
		
		shineBitmap = shine;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		
		// check that all needed fields are set, else, do not render shine
		if (paint == null || translation == null || clipPath == null || shineBitmap == null)
			return;
		
		// save/restore scopes the clip to this draw. restore still runs after a failed clip,
		// because the exception is caught.
		canvas.save();
		// constrains the rendering to the original shape, by clipping to the outline path
		try
		{
			canvas.clipPath(clipPath);
		}
		catch (Exception e)
		{
			// don't let a failed clip crash the app, clipping will be ignored
			e.printStackTrace();
		}
		
		canvas.drawBitmap(shineBitmap, translation, paint);
		
		canvas.restore();
		
	}

	public void setOffset(int value)
	{
		if (translation == null)
			translation = new Matrix();
		
		// create appropriate translation offset for animation
		translation.setTranslate(value, 0);
	}
	
	public void recycle()
	{
		// After this, draw skips the shine, and the drawable remains usable as a plain bitmap.
		if (shineBitmap != null)
		{
			BitmapRecycler.recycleBitmap(shineBitmap);
			shineBitmap = null;
		}
	}
}
