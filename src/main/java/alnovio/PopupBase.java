package alnovio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

/**
 * A popup model shown in the popup_base layout: title, subtitle, image, text and sub-text over two
 * buttons, and a close cross. Subclasses (PopupLayout) pick the bitmaps by the model's type in
 * configureByType, compute the sizes in computeSizes and style each part; this class fills the
 * views in that order. Bitmap ids (the *Res fields; -1 = none) are those of the screen info's
 * bitmap table. The primary button runs the model's second button, the secondary one its first.
 */
public abstract class PopupBase extends PopupDialog {

	protected int screenWidth;
	protected int screenHeight;
	protected int dialogWidth;
	protected int dialogHeight;
	protected int paddingH;
	protected int paddingV;
	protected int iconWidth = -1;
	protected int iconHeight = -1;
	protected int primaryIconRes = -1;
	protected int secondaryIconRes = -1;
	protected int primaryButtonRes = -1;
	protected int secondaryButtonRes = -1;
	protected int primaryPressedRes = -1;
	protected int secondaryPressedRes = -1;
	protected ImageView imageView;
	protected Bitmap imageBitmap;

	public PopupBase(PopupContext context, PopupModel model) {
		super(context, model);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.popup_base);
	}

	@Override
	protected void setupViews() {
		if (model == null) {
			return;
		}
		configureByType();
		computeSizes();

		showText(R.id.popupTitle, model.title, 0);
		showText(R.id.popupSubtitle, model.subtitle, 1);
		showText(R.id.popupText, model.text, 2);
		showText(R.id.popupSubText, model.subText, 3);

		imageView = (ImageView) findViewById(R.id.popupImage);
		BaseScreenController controller = context != null ? context.getPopupController() : null;
		if (!TextUtils.isEmpty(model.imageUrl) && controller != null) {
			imageBitmap = controller.loadBitmap(model.imageUrl, null);
		}
		if (imageBitmap != null) {
			layoutImage();
		} else {
			imageView.setVisibility(View.GONE);
		}

		Button secondary = (Button) findViewById(R.id.popupSecondaryButton);
		PopupButton first = model.getFirstButton();
		if (first != null) {
			bindButton(secondary, first, secondaryButtonRes, secondaryPressedRes, secondaryIconRes);
			layoutSecondaryButton(secondary);
		} else {
			secondary.setVisibility(View.GONE);
		}

		Button primary = (Button) findViewById(R.id.popupPrimaryButton);
		PopupButton second = model.getSecondButton();
		if (second != null) {
			bindButton(primary, second, primaryButtonRes, primaryPressedRes, primaryIconRes);
			layoutPrimaryButton(primary);
		} else {
			primary.setVisibility(View.GONE);
		}

		Button cross = (Button) findViewById(R.id.btnCross);
		if (cross.getVisibility() == View.VISIBLE) {
			sizeButton(cross);
			cross.setOnClickListener(new CrossListener(this));
		}
	}

	private void showText(int viewId, String value, int part) {
		TextView view = (TextView) findViewById(viewId);
		if (TextUtils.isEmpty(value)) {
			view.setVisibility(View.GONE);
			return;
		}
		switch (part) {
			case 0:
				styleTitle(view);
				break;
			case 1:
				styleSubtitle(view);
				break;
			case 2:
				styleText(view);
				break;
			default:
				styleSubText(view);
				break;
		}
	}

	private void bindButton(Button view, PopupButton button, int normalRes, int pressedRes, int iconRes) {
		view.setText(button.text);
		ScreenInfo info = BaseApplication.getInstance().getScreenInfo();
		Bitmap normal = normalRes >= 0 ? info.getBitmap(normalRes, false) : null;
		if (normal != null) {
			StateListDrawable background = new StateListDrawable();
			Bitmap pressed = pressedRes >= 0 ? info.getBitmap(pressedRes, false) : null;
			if (pressed != null) {
				background.addState(new int[] {android.R.attr.state_pressed},
						new BitmapDrawable(getContext().getResources(), pressed));
			}
			background.addState(new int[] {}, new BitmapDrawable(getContext().getResources(), normal));
			view.setBackground(background);
		}
		Bitmap icon = iconRes >= 0 ? info.getBitmap(iconRes, false) : null;
		if (icon != null) {
			view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getContext().getResources(), icon), null, null, null);
		}
		view.setOnClickListener(new ButtonListener(this, button));
	}

	/** Sets the title's padding, text and size. */
	protected abstract void styleTitle(TextView textView);

	protected abstract void styleSubtitle(TextView textView);

	protected abstract void styleText(TextView textView);

	protected abstract void styleSubText(TextView textView);

	/** Sizes imageView and shows imageBitmap in it. */
	protected abstract void layoutImage();

	/** Sizes an icon button (the close cross). */
	protected abstract void sizeButton(Button button);

	/** Fills the screen, dialog and padding sizes; runs after configureByType. */
	protected abstract void computeSizes();

	protected abstract void layoutPrimaryButton(Button button);

	protected abstract void layoutSecondaryButton(Button button);

	/** Picks the icon and button bitmaps by the model's type. */
	protected abstract void configureByType();

	/** Runs one of the popup's buttons. */
	static final class ButtonListener implements View.OnClickListener {
		final PopupBase dialog;
		final PopupButton button;

		ButtonListener(PopupBase dialog, PopupButton button) {
			this.dialog = dialog;
			this.button = button;
		}

		@Override
		public void onClick(View v) {
			dialog.onButtonPressed(button);
		}
	}

	/** The close cross: closes the popup. */
	static final class CrossListener implements View.OnClickListener {
		final PopupBase dialog;

		CrossListener(PopupBase dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
