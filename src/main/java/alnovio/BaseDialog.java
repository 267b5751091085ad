package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * Template of a server popup shown in its own layout (the in-app bonus popup). onCreate calls, in
 * order: setLayout, bindViews, setupListeners, loadImages; show calls onBeforeShow, then onShow.
 * The close button dismisses; the collect (primary) button runs the model's first button without
 * closing, so a subclass can close after its own effect; a tap on the root view dismisses when
 * isDismissTarget says so. Images asked for with requestImage come back through the onRequest*
 * and onImageLoaded hooks. (Not the DialogFragment base of PlayerInfoDialog: that is
 * BaseDialogFragment.)
 */
public abstract class BaseDialog extends PopupDialog {

    private boolean showing;

    public BaseDialog(BaseActivity context, Popup model, int theme) {
        super(context, theme);
        this.model = model;
        if (model != null) {
            setCancelable(model.cancelable && model.dismissible);
        }
    }

    @Override
    public Popup getModel() {
        return (Popup) model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        bindViews();
        setupListeners();
        loadImages();
    }

    @Override
    public void show() {
        onBeforeShow();
        super.show();
        showing = true;
        onShow();
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    // ---- the template's hooks

    protected abstract void setLayout();

    protected abstract void bindViews();

    protected abstract void bindData();

    protected abstract void loadImages();

    protected abstract void onBeforeShow();

    protected abstract void onShow();

    /** The popup's own background: taps on it do not dismiss. */
    protected abstract View getBackgroundView();

    protected abstract View getCollectButton();

    /** The view of the second button, or null when the layout has none. */
    protected abstract View getSecondaryView();

    protected abstract View getCloseButton();

    /** Whether a tap on this view (the root view's own area) dismisses the popup. */
    protected abstract boolean isDismissTarget(View v);

    protected abstract void onRequestStarted(ImageEvent response);

    protected abstract void onImageLoaded(ImageEvent response);

    protected abstract void onRequestFailed(ImageEvent response);

    protected abstract void onRequestCanceled(ImageEvent response);

    // ---- listeners and actions

    protected void setupListeners() {
        View close = getCloseButton();
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        View primary = getPrimaryButton();
        if (primary != null) {
            primary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAction(getModel() != null ? getModel().getFirstButton() : null);
                }
            });
        }
        View secondary = getSecondaryView();
        if (secondary != null) {
            secondary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAction(getModel() != null ? getModel().getSecondButton() : null);
                }
            });
        }
        View background = getBackgroundView();
        if (background != null) {
            background.setClickable(true);
        }
        View root = getRootView();
        if (root != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDismissTarget(v) && (getModel() == null || getModel().dismissible)) {
                        dismiss();
                    }
                }
            });
        }
    }

    /** The collect button. */
    protected View getPrimaryButton() {
        return getCollectButton();
    }

    /** The root of the content set by setLayout. */
    protected View getRootView() {
        View content = findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    /** Runs a button's action on the dialog's screen; the dialog stays open. */
    public void handleAction(PopupButton button) {
        if (button == null) {
            return;
        }
        try {
            button.resolveStyle(context).performClick();
        } catch (RuntimeException e) {
            Logger.error(this, "button action failed", e);
        }
    }

    // ---- images

    /** Loads an image; the result comes to onImageLoaded (or onRequestFailed) with this key. */
    protected void requestImage(String url, String key) {
        final ImageRequest[] holder = new ImageRequest[1];
        EventListener relay = new EventListener() {
            @Override
            public void onEvent(GameEvent event) {
                if (!(event instanceof ResourceEvent)) {
                    return;
                }
                ImageRequest done = holder[0];
                if (!showing && !isShowing()) {
                    onRequestCanceled(new ImageEvent(done, ImageEvent.Result.FAILURE));
                } else if (((ResourceEvent) event).getStatus() == RequestStatus.SUCCEEDED
                        && done.result.value instanceof Bitmap) {
                    onImageLoaded(new ImageEvent(done, ImageEvent.Result.COMPLETE));
                } else {
                    onRequestFailed(new ImageEvent(done, ImageEvent.Result.FAILURE));
                }
            }
        };
        ImageRequest request = new ImageRequest(url, relay, CacheMode.SAVE_TO_DB, BitmapParser.class);
        request.key = key;
        holder[0] = request;
        onRequestStarted(new ImageEvent(request, ImageEvent.Result.COMPLETE));
        BaseApplication.getApp().getResourceManager().submit(request);
    }

    /** Keeps a loaded bitmap in the image cache under a key of this dialog. */
    protected void cacheBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            ImageDownloader.getInstance().getCache().put(key, bitmap);
        }
    }
}
