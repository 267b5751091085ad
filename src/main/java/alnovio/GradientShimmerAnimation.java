/*
 * Slides a shader horizontally across a GradientTextView as a ValueAnimation advances: each frame
 * translates the shared matrix to the current value, installs it on the shader and redraws the
 * view.
 */
package alnovio;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.animation.Transformation;

import com.telletia.holdem.components.customViews.GradientTextView;

final class GradientShimmerAnimation extends ValueAnimation
{
	final Matrix matrix;
	final Shader shader;
	final GradientTextView textView;

	GradientShimmerAnimation(float from, float to, Matrix matrix, Shader shader, GradientTextView textView)
	{
		super(from, to);
		
		this.matrix = matrix;
		this.shader = shader;
		this.textView = textView;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		
		// The int cast truncates toward zero, e.g. a current of -12.7 gives -12.
		matrix.setTranslate((int) current, 0);
		
		shader.setLocalMatrix(matrix);	
		
		textView.setOverlayShader(shader);
		textView.invalidate();
	}
}
