package alnovio;

import android.content.Context;

/**
 * A popup dialog with its own theme and layout. onCreate sets the content with
 * {@link #setupContentView()} and then fills it with {@link #prepareDialog()}; subclasses that
 * build their views in {@link #inflateLayout()} / {@link #initViews()} override those instead.
 */
public abstract class StyledDialog extends PopupDialog {

	public StyledDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void inflateLayout() {
		setupContentView();
	}

	/** Sets the dialog's content view; the base has none. */
	protected void setupContentView() {
	}

	@Override
	protected void initViews() {
		prepareDialog();
	}

	/** Finds and fills the views once the content is set; the base does nothing. */
	protected void prepareDialog() {
	}

	/** The message the dialog hands back when it closes; none by default. */
	public BaseMessage getResultMessage() {
		return null;
	}
}
