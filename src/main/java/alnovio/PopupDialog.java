package alnovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's dialogs that show a popup model or a data item. onCreate builds the content
 * in two overridable steps: inflateLayout (default: setContentLayout) and initViews (default:
 * setupViews). getModel is what the popup queue reads back: the model given, else getMessage.
 */
public class PopupDialog extends Dialog {

	protected PopupContext context;
	protected PopupModel model;
	/** True once one of the popup's buttons was pressed: it did not close without a choice. */
	boolean buttonPressed;
	private DialogInterface.OnDismissListener dismissListener;

	public PopupDialog(Context activity, int theme) {
		super(activity, theme);
		if (activity instanceof Activity) {
			setOwnerActivity((Activity) activity);
		}
		if (activity instanceof PopupContext) {
			context = (PopupContext) activity;
		}
	}

	public PopupDialog(PopupContext context, PopupModel model) {
		this(context.getActivity(), com.telletia.dragonplaypoker.R.style.CustomDialog);
		this.context = context;
		this.model = model;
		if (model != null) {
			setCancelable(model.cancelable && model.dismissible);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeatureSafe();
		inflateLayout();
		initViews();
	}

	private void requestWindowFeatureSafe() {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (RuntimeException e) {
			// the content is already set
		}
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
		dismissListener = listener;
	}

	/** Tells the dismiss listener (the popup queue) that a popup which chose not to show is closed. */
	protected void reportClosed() {
		if (dismissListener != null) {
			dismissListener.onDismiss(this);
		}
	}

	/** Sets the content; the default calls setContentLayout. */
	protected void inflateLayout() {
		setContentLayout();
	}

	/** Sets the content view; the base has none. */
	protected void setContentLayout() {
	}

	/** Finds and fills the views; the default calls setupViews. */
	protected void initViews() {
		setupViews();
	}

	protected void setupViews() {
	}

	/** The message this dialog shows. */
	public BaseMessage getMessage() {
		return model != null ? model : getData();
	}

	/** The data item this dialog shows, when it shows one. */
	public PopupDataBase getData() {
		return null;
	}

	/** The model read back by the popup queue. */
	public Object getModel() {
		return model != null ? model : getMessage();
	}

	/**
	 * Runs the button's action on the dialog's screen; the dialog closes unless the action says
	 * it took over (returns true).
	 */
	public void onButtonPressed(PopupButton button) {
		boolean keep = false;
		buttonPressed = true;
		if (button != null) {
			try {
				keep = button.resolveStyle(context).performClick();
			} catch (RuntimeException e) {
				Logger.error(this, "button action failed", e);
			}
		}
		if (!keep && isShowing()) {
			dismiss();
		}
	}
}
