package alnovio;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;

/**
 * Base of the offer popups (a server Popup with a title, texts, an icon, a background image and
 * up to two buttons). onCreate sets the content with setupContentView, then prepareDialog runs the
 * steps in this order: calculateDimensions (window size and margins), applyLayoutByType (button
 * bitmaps, gravities and icon by popup type), setTitle, setSubTitle, setDescription, setSubText,
 * setIcon, setupViews (the subclass binds its buttons), ensureViewsReady (sizes the background,
 * sale image and buttons, marks the selected button). Remote images asked for with
 * queueImageDownload are fetched after that; when they arrive the buttons and the background get
 * them. A button runs its action with handleButtonClick; closing is up to the caller.
 */
public abstract class BaseOfferDialog extends StyledDialog implements EventListener {

	/** The activity the popup is shown on. */
	protected final BaseActivity activity;
	/** The popup shown; the same object as model. */
	protected final Popup popup;

	/** Window size, in pixels. */
	protected int width;
	protected int height;
	/** Left and right margin of the buttons and texts. */
	protected int sideMargin;
	/** Top margin of the content, bottom margin of the buttons, and the gap between rows. */
	protected int topMargin;
	protected int bottomMargin;
	protected int innerGap;
	/** The button shown selected: 0 primary, 1 secondary, -1 none. */
	protected int selectedIndex;

	/**
	 * Index in the popup's buttons of the button bound to the primary (secondary) view; -1 leaves
	 * that view without the base configuration.
	 */
	protected int primaryIndex;
	protected int secondaryIndex;
	/** Bitmap ids (ScreenInfo) of the fallback button background: normal and pressed. */
	protected int normalBgRes;
	protected int pressedBgRes;
	/** Gravity of the title and subtitle texts. */
	protected int titleGravity;
	protected int subtitleGravity;
	/** Bitmap id (ScreenInfo) of the icon; -1 for none, then the popup's image url is used. */
	protected int iconResId;

	protected Button primaryButton;
	protected Button secondaryButton;
	protected ImageView backgroundImage;
	protected ImageView saleImage;
	/** Backgrounds of the primary and secondary buttons; null until made. */
	protected Drawable primaryImage;
	protected Drawable secondaryState;

	/** The key of the actions an offer item runs for this dialog. */
	public Object actionKey;

	/**
	 * The offer item whose action (by actionKey) a touch on the dialog's button runs, the button
	 * itself, its pressed background (null: the normal one is tinted instead), its normal
	 * background kept while pressed, and its bounds at touch-down (DialogTouchListener).
	 */
	protected OfferItem offer;
	protected View button;
	protected Drawable pressedBackground;
	protected Drawable defaultBackground;
	protected Rect bounds;

	private final ArrayList<ImageRequest> pendingImages = new ArrayList<ImageRequest>();
	private EventRegistry downloads;

	public BaseOfferDialog(BaseActivity activity, Popup message) {
		super(activity, R.style.CustomDialog);
		this.activity = activity;
		this.popup = message;
		this.model = message;
		this.context = activity;
		this.selectedIndex = -1;
		if (message != null) {
			setCancelable(message.cancelable && message.dismissible);
		}
	}

	@Override
	protected void inflateLayout() {
		setupContentView();
	}

	@Override
	protected void prepareDialog() {
		backgroundImage = (ImageView) findViewById(R.id.OfferBackground);
		saleImage = (ImageView) findViewById(R.id.OfferSaleImage);
		calculateDimensions();
		applyLayoutByType();
		setTitle();
		setSubTitle();
		setDescription();
		setSubText();
		setIcon();
		if (model != null && model.backgroundImageUrl != null) {
			queueImageDownload(model.backgroundImageUrl, CacheMode.SAVE_TO_DB);
		}
		setupViews();
		ensureViewsReady();
		startImageDownloads();
	}

	/** The window takes 70% of the screen; margins follow from that size. */
	protected void calculateDimensions() {
		ScreenInfo screen = BaseApplication.getInstance().getScreenInfo();
		this.width = (int) (screen.getWidth() * 0.7);
		this.height = (int) (screen.getHeight() * 0.7);
		if (getWindow() != null) {
			getWindow().setLayout(this.width, this.height);
		}
		this.sideMargin = (int) (0.1 * this.width);
		this.topMargin = (int) (0.1 * this.height);
		this.bottomMargin = (int) (0.05 * this.height);
		this.innerGap = (int) (0.5 * this.topMargin);
	}

	/** Defaults for every type: buttons 0 and 1, the standard button bitmaps, centred texts. */
	protected void applyLayoutByType() {
		this.primaryIndex = 0;
		this.secondaryIndex = 1;
		this.normalBgRes = 127;
		this.pressedBgRes = 126;
		this.titleGravity = android.view.Gravity.CENTER;
		this.subtitleGravity = android.view.Gravity.CENTER;
		this.iconResId = -1;
	}

	protected void setTitle() {
		setText(R.id.Title, model != null ? model.title : null, titleGravity);
	}

	protected void setSubTitle() {
		setText(R.id.SubTitle, model != null ? model.subtitle : null, subtitleGravity);
	}

	protected void setDescription() {
		setText(R.id.Desc, model != null ? model.text : null, -1);
	}

	protected void setSubText() {
		setText(R.id.SubText, model != null ? model.subText : null, -1);
	}

	private void setText(int viewId, CharSequence text, int gravity) {
		TextView view = (TextView) findViewById(viewId);
		if (view == null) {
			return;
		}
		if (text == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setText(text);
		if (gravity >= 0) {
			view.setGravity(gravity);
		}
	}

	protected void setIcon() {
		ImageView icon = (ImageView) findViewById(R.id.Icon);
		if (icon == null) {
			return;
		}
		if (iconResId >= 0) {
			icon.setImageBitmap(BaseApplication.getInstance().getScreenInfo().getBitmap(iconResId, false));
		} else if (model != null && model.imageUrl != null) {
			queueImageDownload(model.imageUrl, CacheMode.SAVE_TO_DB);
		} else {
			icon.setVisibility(View.GONE);
		}
	}

	/** Sizes and styles the primary button; the background is the primary image or the fallback. */
	protected void configureButton(Button b) {
		if (primaryImage == null) {
			primaryImage = new ButtonState(ButtonStateType.PRESSED, normalBgRes, pressedBgRes, true);
		}
		b.setBackgroundDrawable(primaryImage);
		sizeButton(b);
	}

	/** Sizes and styles the secondary button. */
	protected void applyButton(Button b) {
		if (secondaryState != null) {
			b.setBackgroundDrawable(secondaryState);
		}
		sizeButton(b);
	}

	private void sizeButton(Button b) {
		ViewGroup.LayoutParams params = b.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
			margins.bottomMargin = bottomMargin;
			margins.leftMargin = sideMargin;
			margins.rightMargin = sideMargin;
			b.setLayoutParams(margins);
		}
	}

	/** Sizes the background to the window, puts the content below the top margin, marks the selection. */
	protected void ensureViewsReady() {
		if (backgroundImage != null) {
			ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
			if (params != null) {
				params.width = width;
				params.height = height;
				backgroundImage.setLayoutParams(params);
			}
		}
		if (saleImage != null && saleImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) saleImage.getLayoutParams();
			params.topMargin = topMargin;
			params.leftMargin = sideMargin;
			saleImage.setLayoutParams(params);
		}
		if (primaryButton != null) {
			primaryButton.setSelected(selectedIndex == 0);
		}
		if (secondaryButton != null) {
			secondaryButton.setSelected(selectedIndex == 1);
		}
	}

	/** Asks for a remote image; the downloads start once the views are set up. */
	protected void queueImageDownload(String url, CacheMode mode) {
		if (url != null) {
			pendingImages.add(new ImageRequest(url, null, mode, BitmapParser.class));
		}
	}

	private void startImageDownloads() {
		if (pendingImages.isEmpty()) {
			return;
		}
		downloads = new EventRegistry();
		downloads.register(EventType.COMPLETE, this);
		downloads.register(EventType.COMPLETE_WITH_FAILURE, this);
		ImageRequest[] requests = pendingImages.toArray(new ImageRequest[pendingImages.size()]);
		pendingImages.clear();
		downloads.startDownloads(null, -1, requests);
	}

	/** The downloads ended: the images that arrived replace the fallbacks. */
	@Override
	public void onEvent(GameEvent event) {
		if (!(event instanceof CompleteEvent) || model == null) {
			return;
		}
		Drawable first = buttonImage(model.getFirstButton());
		if (first != null && primaryButton != null) {
			primaryImage = first;
			primaryButton.setBackgroundDrawable(first);
		}
		Drawable second = buttonImage(model.getSecondButton());
		if (second != null && secondaryButton != null) {
			secondaryState = second;
			secondaryButton.setBackgroundDrawable(second);
		}
		Bitmap background = ResourcePaths.loadBitmap(model.backgroundImageUrl);
		if (background != null && backgroundImage != null) {
			backgroundImage.setImageBitmap(background);
		}
		ImageView icon = (ImageView) findViewById(R.id.Icon);
		Bitmap image = iconResId < 0 ? ResourcePaths.loadBitmap(model.imageUrl) : null;
		if (icon != null && image != null) {
			icon.setImageDrawable(new BitmapDrawable(getContext().getResources(), image));
		}
	}

	private Drawable buttonImage(PopupButton button) {
		if (button == null || button.imageUrl == null) {
			return null;
		}
		Bitmap normal = ResourcePaths.loadBitmap(button.imageUrl);
		if (normal == null) {
			return null;
		}
		return new ButtonState(ButtonStateType.PRESSED, normal, ResourcePaths.loadBitmap(button.pressedImageUrl));
	}

	/** Runs the button's action on the dialog's screen; the dialog stays open. */
	protected void handleButtonClick(PopupButton button) {
		if (button == null) {
			return;
		}
		try {
			button.resolveStyle(context).performClick();
		} catch (RuntimeException e) {
			Logger.error(this, "button action failed", e);
		}
	}

	@Override
	public void dismiss() {
		if (downloads != null) {
			downloads.clear();
		}
		super.dismiss();
	}
}
