/*
 * Turns a BackButton click into the hosting activity's back press, finding that activity by
 * unwrapping the view's context.
 */
package alnovio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.telletia.infra.ui.components.button.BackButton;

/**
 * Makes a BackButton press the hosting activity's back.
 */
public class BackButtonPresenter implements View.OnClickListener {

	public BackButtonPresenter(BackButton view) {
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Context c = v.getContext();
		// A view may hold a context wrapper around its activity, so unwrapping stops at the first
		// Activity or at a context that is not a wrapper.
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		// When no activity is reached, the click does nothing.
		if (c instanceof Activity) {
			((Activity) c).onBackPressed();
		}
	}
}
