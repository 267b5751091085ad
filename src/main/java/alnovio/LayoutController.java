package alnovio;

import android.view.View;

import com.telletia.infra.application.BaseApplication;

/**
 * A fragment logic that lays its layout out in code. When the fragment's view exists it binds the
 * views into its holder (bindViews), computes the sizes from the screen (applySizes), then applies
 * them to the views (onLayoutAdjust). The holder is made once by createViewsHolder and read back
 * with getViews.
 */
public abstract class LayoutController extends FragmentLogic {

	protected LayoutController(LogicHost form) {
		super(form);
	}

	/** The holder of the bound views. */
	public Object getViews() {
		return getViewHolder();
	}

	@Override
	protected Object createViewHolder() {
		return createViewsHolder();
	}

	/** Makes the holder the views are bound into. */
	protected abstract Object createViewsHolder();

	@Override
	protected void onBindView(View view) {
		bindViews(view);
		applySizes();
		onLayoutAdjust();
	}

	/** Finds the layout's views and keeps them in the holder. */
	protected abstract void bindViews(View view);

	/** Computes the sizes the layout needs from the screen; the base has none. */
	protected void applySizes() {
	}

	/** Applies the computed sizes to the bound views; the base has nothing to apply. */
	protected void onLayoutAdjust() {
	}

	protected int getScreenWidth() {
		return BaseApplication.getInstance().getScreenInfo().getWidth();
	}

	protected int getScreenHeight() {
		return BaseApplication.getInstance().getScreenInfo().getHeight();
	}
}
