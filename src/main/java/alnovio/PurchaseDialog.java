/*
 * Shows a purchase dialog whose option buttons sit in one row, or in two rows when there are four
 * or more, over a background image. The constructor registers for server responses and for
 * COMPLETE and COMPLETE_WITH_FAILURE events, and checks that every button image and the background
 * image is on disk. prepareDialog then either lays everything out at once or starts the queued
 * downloads, and the completion event later runs the same layout. In the PaymentActivity flow the
 * buttons come from a payment-methods server reply, which is buffered if it arrives before the
 * views are bound. Otherwise they come from the popup's own button data.
 */
package alnovio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.payments.PaymentActivity;
import com.telletia.holdem.components.customViews.PurchaseButton;
import com.telletia.holdem.protocol.dataobjects.SaleData;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.protocol.dataobjects.PaymentMethodData;
import com.telletia.infra.protocol.dataobjects.PaymentMethodsDataList;
import com.telletia.infra.protocol.dataobjects.PaymentOptionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseDialog extends StyledDialog implements ResponseHandler, EventListener {
    /**
     * Screen scale factor, multiplied into the background's intrinsic size in sizeDialogViews.
     */
    private float scale;
    ImageView closeButton;
    private RelativeLayout mainLayout;
    private LinearLayout topButtonsLayout;
    private LinearLayout bottomButtonsLayout;
    private Popup dialogData;
    private ImageView backgroundView;
    private TextView headerView;
    private TextView subHeaderView;
    protected ArrayList<ImageRequest> purchaseButtons;
    /**
     * Set together with paymentMethods when the payment-methods reply arrives before bindViews;
     * handlePaymentMethods later consumes it.
     */
    private boolean paymentMethodsReceived;
    private ImageView saleImageView;
    /**
     * One entry per payment option, appended by populateOptions and read by index in
     * createPurchaseButtons.
     */
    private List<SaleData> saleDataList;
    /**
     * Shared with PurchaseCloseListener, which clears it on close; requestImages starts the
     * downloads through it.
     */
    EventRegistry eventRegistry;
    /**
     * Scaled background width, and below it the height, set by sizeDialogViews and read by the
     * margin and close-button steps, so those steps must run after it.
     */
    private float dialogWidth;
    /**
     * Computed once in the constructor; prepareDialog uses it to choose between laying out at once
     * and downloading first.
     */
    private final boolean imagesReady;
    private final int optionCount;
    private boolean useCustomFlow;
    private PaymentMethodsDataList paymentMethods;
    /**
     * Maps option index, counted from 0, to that payment option's details; filled by
     * populateOptions.
     */
    HashMap<Integer, OptionItem> optionInfoMap;
    BaseActivity activity;
    /**
     * True when there are more than three options, which puts buttons on two rows and selects the
     * over_3 drawables.
     */
    private boolean threeOptions;
    private float dialogHeight;

    public PurchaseDialog(BaseActivity activity, Popup data) {
        super(activity, R.style.SalesDialogStyle);
        // Holds the queued download requests, not buttons. It must exist before checkImagesCached
        // runs.
        this.purchaseButtons = new ArrayList();
        this.paymentMethodsReceived = false;
        this.activity = activity;
        this.optionInfoMap = new HashMap();
        activity.addResponseHandler(this);
        this.dialogData = data;
        // Example: a popup with 5 buttons gives optionCount 5 and threeOptions true; with 3
        // buttons threeOptions is false.
        this.optionCount = data.getButtons().length;
        this.threeOptions = (this.optionCount > 3);
        // Must come before any content is set, since Android requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.scale = AppUtil.getScreenScale(getContext());
        this.saleDataList = new ArrayList();
        this.eventRegistry = new EventRegistry();
        // Both statuses are registered so that a failed download still leads to onCompleteMessage
        // and the full layout.
        this.eventRegistry.register(EventType.COMPLETE, this);
        this.eventRegistry.register(EventType.COMPLETE_WITH_FAILURE, this);
        // Each queued request names this dialog as its handler, and requestImages starts them
        // later.
        this.imagesReady = checkImagesCached();
        // The custom flow is on only when purchaseTimeout differs from Integer.MAX_VALUE.
        this.useCustomFlow = (BuildConfig.purchaseTimeout != Integer.MAX_VALUE);
    }

    @Override
    public BaseMessage getMessage() {
        return this.dialogData;
    }

    @Override
    protected void prepareDialog() {
        // When images are missing, only the downloads start here; the layout waits for
        // onCompleteMessage.
        if (this.imagesReady) {
            applyFullLayout();
        } else {
            requestImages();
        }
    }

    private void applyFullLayout() {
        // Order matters: bindViews fills the fields every later step uses, loadBackgroundImage may
        // replace the drawable whose size sizeDialogViews reads, and the margin steps need the
        // size that sizeDialogViews sets.
        bindViews();
        loadBackgroundImage();
        sizeDialogViews();
        applyHeaderMargins();
        positionCloseButton();
        // Rows are shown or hidden before handlePaymentMethods adds buttons to them.
        layoutButtonRows();
        handlePaymentMethods();
        bindCloseButton();
        onOptionsPending();
    }

    private void handlePaymentMethods() {
        // In the PaymentActivity flow, buttons appear only once the payment-methods reply is in;
        // if it has not arrived yet, handleServerMessage builds them when it does.
        if (isPaymentActivityFlow()) {
            if (this.paymentMethodsReceived) {
                populateOptions(this.paymentMethods);
            }
        } else {
            createPurchaseButtons();
        }
    }

    private void onOptionsPending() {
    }

    private void applyHeaderMargins() {
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.headerView.getLayoutParams();
        // Example: a dialog height of 400 gives the header a top margin of 8 and the sub-header a
        // top margin of 64.
        titleParams.topMargin = (int) (0.02F * this.dialogHeight);
        titleParams = (RelativeLayout.LayoutParams) this.subHeaderView.getLayoutParams();
        titleParams.topMargin = (int) (0.16F * this.dialogHeight);
        if (this.dialogData.title != null) {
            this.headerView.setText(this.dialogData.title);
        } else {
            // A missing title is GONE and frees its space, while a missing subtitle is INVISIBLE
            // and keeps its space.
            this.headerView.setVisibility(View.GONE);
        }
        if (this.dialogData.subtitle != null) {
            this.subHeaderView.setText(this.dialogData.subtitle);
        } else {
            this.subHeaderView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBackgroundImage() {
        // With no URL, or a bitmap that fails to load, the layout's own background stays, and that
        // is what sizeDialogViews measures.
        if (!TextUtils.isEmpty(this.dialogData.backgroundImageUrl)) {
            Bitmap bg = ResourcePaths.loadBitmap(this.dialogData.backgroundImageUrl);
            if (bg != null) {
                this.backgroundView.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bg));
            }
        }
    }

    private void bindCloseButton() {
        PurchaseCloseListener l = new PurchaseCloseListener(this);
        this.closeButton.setOnClickListener(l);
    }

    public void onBackPressed() {
        // Notifies a hosting PaymentActivity, as the close button does.
        super.onBackPressed();
        if ((this.activity instanceof PaymentActivity)) {
            ((PaymentActivity) this.activity).onPurchaseDialogClosed();
        }
    }

    public void onDetachedFromWindow() {
        this.eventRegistry.clear();
        super.onDetachedFromWindow();
    }

    private void bindViews() {
        this.headerView = ((TextView) findViewById(R.id.purchaseHeader));
        this.subHeaderView = ((TextView) findViewById(R.id.purchaseSubHeader));
        this.backgroundView = ((ImageView) findViewById(R.id.purchaseBackground));
        this.mainLayout = ((RelativeLayout) findViewById(R.id.mainLayout));
        this.closeButton = ((ImageView) findViewById(R.id.purchseDialogCloseButton));
        this.saleImageView = ((ImageView) findViewById(R.id.saleImageView));
        // getDimension returns pixels, which are halved and passed to setTextSize, which reads
        // them as sp; a 40-pixel dimension gives size 20.
        this.headerView.setTextSize(getContext().getResources().getDimension(R.dimen.PurchaseDialogHeaderTextSize) * 0.5F);
        this.topButtonsLayout = ((LinearLayout) findViewById(R.id.purchaseButtonsLayoutTop));
        this.bottomButtonsLayout = ((LinearLayout) findViewById(R.id.purchaseButtonsLayoutBottom));
    }

    private void positionCloseButton() {
        RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
        // Example: a 600 x 400 dialog puts the close button 546 from the left and 20 from the top.
        closeButtonParams.leftMargin = ((int) (0.91F * this.dialogWidth));
        closeButtonParams.topMargin = ((int) (0.05F * this.dialogHeight));
        this.closeButton.setLayoutParams(closeButtonParams);
    }

    private void layoutButtonRows() {
        PopupButton[] options = this.dialogData.getButtons();
        LinearLayout.LayoutParams topButtonsLayoutParams = (LinearLayout.LayoutParams) this.topButtonsLayout.getLayoutParams();
        LinearLayout.LayoutParams bottomButtonsLayoutParams = (LinearLayout.LayoutParams) this.bottomButtonsLayout.getLayoutParams();
        // Uses the same more-than-three test as threeOptions, so addButtonToRow never targets the
        // hidden row; a single row gets a fixed 30-pixel top margin and the bottom row weight 0.
        if (options.length < 4) {
            bottomButtonsLayoutParams.weight = 0.0F;
            this.bottomButtonsLayout.setVisibility(View.GONE);
            topButtonsLayoutParams.setMargins(0, 30, 0, 0);
        } else {
            this.bottomButtonsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void sizeDialogViews() {
        // Example: a 400 x 300 background at scale 1.5 makes the dialog 600 x 450; the background
        // and the main layout get the same size.
        this.dialogWidth = (this.scale * this.backgroundView.getBackground().getIntrinsicWidth());
        this.dialogHeight = (this.scale * this.backgroundView.getBackground().getIntrinsicHeight());
        setViewSize(this.backgroundView, this.dialogWidth, this.dialogHeight);
        setViewSize(this.mainLayout, this.dialogWidth, this.dialogHeight);
    }

    private void setViewSize(View view, float width, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ((int) width);
        params.height = ((int) height);
        view.setLayoutParams(params);
    }

    private void createPurchaseButtons() {
        PopupButton[] options = this.dialogData.getButtons();
        // Loops over the popup's buttons, not over the payment options, so payment options beyond
        // that count get no button.
        for (int buttonIndex = 0; buttonIndex < this.optionCount; buttonIndex++) {
            PurchaseButtonBuilder purchaseButtonBuilder = new PurchaseButtonBuilder();
            SaleData saleDataToUse;
            // Payment-option sale data is used only in the PaymentActivity flow, when there is an
            // entry for this index and the list does not hold exactly one entry; otherwise the
            // popup button, cast to OfferItem, supplies it. Only the first case enables the button
            // explicitly.
            if ((isPaymentActivityFlow()) && (this.saleDataList.size() > buttonIndex) && (this.saleDataList.size() != 1)) {
                saleDataToUse = this.saleDataList.get(buttonIndex);
                purchaseButtonBuilder.setEnabled(true);
            } else {
                saleDataToUse = ((OfferItem) options[buttonIndex]).saleData;
            }
            purchaseButtonBuilder.setContext(getContext());
            purchaseButtonBuilder.setSaleData(saleDataToUse);
            // The loop index serves as the amount here, in the click listener, and in the fallback
            // drawable lookups.
            purchaseButtonBuilder.setAmount(buttonIndex);
            purchaseButtonBuilder.setCount(this.optionCount);
            // Each image comes from the downloaded file when it decodes, and otherwise from the
            // bundled drawable for this index.
            purchaseButtonBuilder.setIcon(loadDrawable(options[buttonIndex].imageUrl) != null ? loadDrawable(options[buttonIndex].imageUrl) : normalBackground(buttonIndex));
            purchaseButtonBuilder.setBackground(loadDrawable(options[buttonIndex].pressedImageUrl) != null ? loadDrawable(options[buttonIndex].pressedImageUrl) : pressedBackground(buttonIndex));
            PurchaseButton button = purchaseButtonBuilder.build();
            bindPurchaseClick(button, options[buttonIndex].action, buttonIndex);
            addButtonToRow(button, buttonIndex);
        }
    }

    private void bindPurchaseClick(View view, ClickAction action, int amount) {
        view.setOnClickListener(new PurchaseOptionClickListener(this, amount, action));
    }

    private Drawable loadDrawable(String imagePath) {
        // The relative path is joined to the root directory, then resolved and normalized;
        // Drawable.createFromPath returns null when the file cannot be decoded, which triggers the
        // fallbacks.
        String file = ResourcePaths.normalizePath(ResourcePaths.resolvePath(ResourcePaths.getRootDir() + imagePath));
        return Drawable.createFromPath(file);
    }

    private Drawable pressedBackground(int amount) {
        // In the two-row layout, indices 0 to 5 each have their own pressed drawable and any other
        // index gets the right one. In a single row, 0 maps to left, 1 to center and the rest to
        // right, so three options read left, center, right.
        if (this.dialogData.getButtons().length > 3) {
            switch (amount) {
                case 0:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_left_press_over_3);
                case 1:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_right_press_over_3);
                case 2:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_down_left_press_over_3);
                case 3:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_down_mid_press_over_3);
                case 4:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_right_mid_press_over_3);
                case 5:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_free_chips_press);
            }
            return getContext().getResources().getDrawable(R.drawable.purchase_block_right_press);
        }

        switch (amount) {
            case 0:
                return getContext().getResources().getDrawable(R.drawable.purchase_block_left_press);
            case 1:
                return getContext().getResources().getDrawable(R.drawable.purchase_block_center_press);
        }
        return getContext().getResources().getDrawable(R.drawable.purchase_block_right_press);
    }

    public Drawable normalBackground(int amount) {
        // Same index mapping as pressedBackground but with normal-state drawables; threeOptions
        // holds the same more-than-three test.
        if (this.threeOptions) {
            switch (amount) {
                case 0:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_left_normal_over_3);
                case 1:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_right_normal_over_3);
                case 2:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_down_left_normal_over_3);
                case 3:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_down_mid_normal_over_3);
                case 4:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_right_mid_normal_over_3);
                case 5:
                    return getContext().getResources().getDrawable(R.drawable.purchase_block_free_chips_normal);
            }
            return getContext().getResources().getDrawable(R.drawable.purchase_block_right_normal);
        }

        switch (amount) {
            case 0:
                return getContext().getResources().getDrawable(R.drawable.purchase_block_left_normal);
            case 1:
                return getContext().getResources().getDrawable(R.drawable.purchase_block_center_normal);
        }
        return getContext().getResources().getDrawable(R.drawable.purchase_block_right_normal);
    }

    // Queues downloads for any button or background image not yet on disk; true when all are present.
    private boolean checkImagesCached() {
        PopupButton[] options = this.dialogData.getButtons();
        boolean ready = true;
        String iconPath;
        String pressedPath;
        for (int i = 0; i < options.length; i++) {
            PopupButton item = options[i];
            iconPath = ResourcePaths.getRootDir() + item.imageUrl;
            pressedPath = ResourcePaths.getRootDir() + item.pressedImageUrl;
            // A button counts as present when each of its non-null URLs has a file under the root
            // directory; if either file is missing, both of its images are queued.
            if (((item.imageUrl == null) || (ResourcePaths.fileExists(iconPath))) && ((item.pressedImageUrl == null) || (ResourcePaths.fileExists(pressedPath)))) {
                continue;
            }
            queueImageDownload(item.imageUrl, CacheMode.SAVE_TO_DB);
            queueImageDownload(item.pressedImageUrl, CacheMode.SAVE_TO_DB);
            ready = false;
        }
        // A background file that is missing also marks the images as not ready.
        if ((this.dialogData.backgroundImageUrl != null) && (!ResourcePaths.fileExists(ResourcePaths.getRootDir() + this.dialogData.backgroundImageUrl))) {
            queueImageDownload(this.dialogData.backgroundImageUrl, CacheMode.SAVE_TO_DB);
            ready = false;
        }
        return ready;
    }

    protected final void queueImageDownload(String relativePath, CacheMode cacheMode) {
        this.purchaseButtons.add(new ImageRequest(relativePath, this, cacheMode, BitmapParser.class));
    }

    private void requestImages() {
        if (!this.purchaseButtons.isEmpty()) {
            // The queued requests are copied into an array for startDownloads; an empty queue
            // starts nothing.
            ImageRequest[] downloadTasks = new ImageRequest[this.purchaseButtons.size()];
            this.purchaseButtons.toArray(downloadTasks);
            this.eventRegistry.startDownloads(null, -1, downloadTasks);
        }
    }

    private void addButtonToRow(PurchaseButton button, int index) {
        if (!this.threeOptions) {
            // A single row puts every button on top; with two rows, indices 0 and 1 go on top and
            // the rest below, so five options split two and three.
            this.topButtonsLayout.addView(button, createButtonLayoutParams());
        } else if (index < 2) {
            this.topButtonsLayout.addView(button, createButtonLayoutParams());
        } else {
            this.bottomButtonsLayout.addView(button, createButtonLayoutParams());
        }
    }

    private LinearLayout.LayoutParams createButtonLayoutParams() {
        // A fresh params object for each button, each with weight 1, so buttons share their row by
        // equal weight.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
    }

    protected void setupContentView() {
        setContentView(R.layout.purchase_popup_layout);
    }

    public void onEvent(GameEvent message) {
        switch (message.getType()) {
            // Only the complete event is handled.
            case CompleteEvent.ID:
                onCompleteMessage((CompleteEvent) message);
                break;
        }
    }

    private void onCompleteMessage(CompleteEvent completeEvent) {
        switch (completeEvent.getStatus()) {
            case COMPLETE:
            case COMPLETE_WITH_FAILURE:
                // A failed download still lays everything out, because images missing from disk
                // fall back to bundled drawables in createPurchaseButtons; the progress layout is
                // hidden in both cases.
                applyFullLayout();
                findViewById(R.id.PurchaseProgressLayout).setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void handleResponse(StateMachineMessageType type, BaseMessage message, ListenerParam param) {
        switch (type) {
            case SM_RAW_SERVER_MESSAGE:
                // Only raw server messages are unwrapped; other message types are ignored.
                handleServerMessage(((ServerMessage) message).getContent());
                break;
        }
    }

    private void handleServerMessage(BaseMessage message) {
        MessageKind kind = message.getKind();
        // The kind is cast to ErrorType only after its id matches the infra enum id.
        if (kind.getId() == R.id.enum_infra_type) {
            ErrorType errorType = (ErrorType) kind;
            switch (errorType) {
                case LIST_PAYMENT_METHODS:
                    PaymentMethodsDataList reply = (PaymentMethodsDataList) message;
                    // A null topButtonsLayout means bindViews has not run yet, so the reply is
                    // stored for handlePaymentMethods.
                    if (this.topButtonsLayout != null) {
                        populateOptions(reply);
                    } else {
                        this.paymentMethodsReceived = true;
                        this.paymentMethods = ((PaymentMethodsDataList) message);
                    }
                    break;
            }
        }
    }

    private void populateOptions(PaymentMethodsDataList message) {
        PaymentMethodData[] methodData = message.getMethods();
        // The first payment method must offer at least two options, or the dialog is dismissed;
        // for example, a single option closes it without showing any buttons.
        if ((methodData[0] != null) && (methodData[0].options.length > 1)) {
            int itemIndex = 0;
            for (PaymentOptionData item : methodData[0].options) {
                this.optionInfoMap.put(itemIndex, new OptionItem(item.paymentId, item.productCode, item.optionId, item.price, item.currency, item.name, item.bonus, item.description, item.imageUrl, item.priceValue, item.extraInfo));
                // Each option also becomes sale data, with its amount formatted by
                // MoneyFormat.formatWithCommas.
                SaleData saleData = new SaleData(item.previousAmount, item.amount, item.optionId, item.bonus, MoneyFormat.formatWithCommas(Long.valueOf(item.amount).longValue()));
                this.saleDataList.add(saleData);
                itemIndex++;
            }
            // Buttons are built and the progress layout hidden only on this path.
            createPurchaseButtons();
            findViewById(R.id.PurchaseProgressLayout).setVisibility(View.INVISIBLE);
        } else {
            dismiss();
        }
    }

    final boolean isPaymentActivityFlow() {
        // Both conditions are required: a PaymentActivity host and the custom-flow flag set in the
        // constructor.
        return (this.activity instanceof PaymentActivity) && (this.useCustomFlow);
    }

    public void dismiss() {
        super.dismiss();
    }

}
