/*
 * Shows an offer dialog with up to two buttons on pro_offer_layout, adding to what BaseOfferDialog
 * does. calculateDimensions sizes the window from dimension resources and derives its margins as
 * fractions of that size. applyLayoutByType swaps in fixed settings for model type 1012 and
 * otherwise defers to the base class. setupViews runs in a fixed order: it queues button image
 * downloads or builds a local drawable, then wires each button the model provides, then queues
 * images for the popup's button found under 999. Only after that does it configure the buttons,
 * and only if both exist. The text and icon setters reach the base class only when the layout has
 * the matching view.
 */
package alnovio;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

public class ProOfferDialog extends BaseOfferDialog {

    public ProOfferDialog(BaseActivity activity, Popup message) {
        super(activity, message);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.pro_offer_layout);
    }

    @Override
    protected void calculateDimensions() {
        super.calculateDimensions();
        // getDimension returns pixels already scaled for screen density, and the int casts drop
        // the fraction.
        Resources res = ((Activity) activity).getResources();
        this.width = (int) res.getDimension(R.dimen.ProOfferBgWidth);
        this.height = (int) res.getDimension(R.dimen.ProOfferBgHeight);
        getWindow().setLayout(this.width, this.height);
        // Example for a 500 x 300 window: sideMargin 100, topMargin 36, bottomMargin 15, innerGap
        // 18.
        this.sideMargin = (int) (0.20 * this.width);
        this.selectedIndex = -1;
        this.topMargin = (int) (0.12 * this.height);
        this.bottomMargin = (int) (0.05 * this.height);
        // Keeps a 20-pixel floor: a height of 100 gives 12, which is raised to 20, so innerGap
        // becomes 10.
        if (this.topMargin < 20) {
            this.topMargin = 20;
        }
        // Computed after the clamp so the gap follows the floored top margin.
        this.innerGap = (int) (0.5 * this.topMargin);
    }

    @Override
    protected void configureButton(Button b) {
        // Skips the base configuration for a missing button or for a primaryIndex of -1, which the
        // type 1012 branch sets.
        if ((b != null) && (this.primaryIndex != -1)) super.configureButton(b);
    }

    @Override
    protected void applyButton(Button b) {
        if (b != null) {
            super.applyButton(b);
        }
    }

    @Override
    protected void ensureViewsReady() {
        // The base readiness step runs only when both buttons and both images are bound; otherwise
        // nothing happens.
        if ((this.primaryButton != null) && (this.secondaryButton != null) && (this.backgroundImage != null) && (this.saleImage != null)) {
            super.ensureViewsReady();
        }
    }

    @Override
    protected void applyLayoutByType() {
        switch (model.type) {
            // Type 1012 sets both indices and the icon id to -1 and uses fixed resource and
            // gravity values; every other type keeps the base class settings.
            case 1012:
                this.primaryIndex = -1;
                this.secondaryIndex = -1;
                this.normalBgRes = 66;
                this.pressedBgRes = 67;
                this.titleGravity = 79;
                this.subtitleGravity = 80;
                this.iconResId = -1;
                break;

            default:
                super.applyLayoutByType();
        }
    }

    @Override
    protected void setTitle() {
        // With no title in the model, falls back to the GET_CHIPS text from the game state; a
        // layout without a Title view leaves the title untouched.
        TextView t = (TextView) findViewById(R.id.Title);
        if (t != null) {
            if (model.title != null) {
                t.setText(model.title);
            } else {
                t.setText(TelletiaPokerApplication.getInstance().getGameState().getText("GET_CHIPS"));
            }
        }
    }

    @Override
    protected void setSubTitle() {
        // This and the next three setters share one rule: delegate only when the layout contains
        // the view, so the layout may omit the subtitle, description, sub-text or icon.
        if (hasView(R.id.SubTitle)) super.setSubTitle();
    }

    @Override
    protected void setDescription() {
        if (hasView(R.id.Desc)) super.setDescription();
    }

    @Override
    protected void setSubText() {
        if (hasView(R.id.SubText)) super.setSubText();
    }

    @Override
    protected void setIcon() {
        if (hasView(R.id.Icon)) super.setIcon();
    }

    @Override
    protected void setupViews() {
        // prepareImageDrawables must run before setupSecondaryButton, because that method uses
        // secondaryState as the second button's background.
        prepareImageDrawables();
        setupPrimaryButton();
        setupSecondaryButton();
        loadImages();
        bindButtons();
    }

    private void bindButtons() {
        // If the model lacks either button, neither button is configured.
        if ((this.primaryButton != null) && (this.secondaryButton != null)) {
            configureButton(this.primaryButton);
            applyButton(this.secondaryButton);
        }
    }

    private void loadImages() {
        if (this.popup != null) {
            // Only a button found under 999 that has a normal image URL gets its normal and
            // pressed images queued.
            OfferItem secondButton = this.popup.findButton(999);
            if ((secondButton != null) && (secondButton.imageUrl != null)) {
                queueImageDownload(secondButton.imageUrl, CacheMode.SAVE_TO_DB);
                queueImageDownload(secondButton.pressedImageUrl, CacheMode.SAVE_TO_DB);
            }
        }
    }

    private void setupSecondaryButton() {
        if (model.getSecondButton() != null) {
            // The second button gets its label, the secondaryState background prepared earlier,
            // and a listener that passes its item to handleButtonClick.
            this.secondaryButton = ((Button) findViewById(R.id.button2));
            this.secondaryButton.setText(model.getSecondButton().label);
            this.secondaryButton.setBackgroundDrawable(secondaryState);
            this.secondaryButton.setOnClickListener(new ProOfferSecondaryListener(this));
        } else {
            // Gone, so the missing button takes no space.
            findViewById(R.id.button2).setVisibility(View.GONE);
        }
    }

    private void setupPrimaryButton() {
        if (model.getFirstButton() != null) {
            this.primaryButton = ((Button) findViewById(R.id.button1));
            // A null label falls back to the GET_NOW text; unlike the second button, no background
            // is set here.
            String label = model.getFirstButton().label;
            if (label != null) {
                this.primaryButton.setText(label);
            } else {
                BalanceManager balance = TelletiaPokerApplication.getInstance().getGameState();
                this.primaryButton.setText(balance.getText("GET_NOW"));
            }
            this.primaryButton.setOnClickListener(new ProOfferPrimaryListener(this));
        } else {
            findViewById(R.id.button1).setVisibility(View.GONE);
        }
    }

    private void prepareImageDrawables() {
        // Downloads are queued only while the matching drawable field is unset, so a repeat call
        // after the fallback was built queues nothing for the second button.
        if ((this.primaryImage == null) && (model.getFirstButton() != null)) {
            if (model.getFirstButton().imageUrl != null) {
                queueImageDownload(model.getFirstButton().imageUrl, CacheMode.SAVE_TO_DB);
                queueImageDownload(model.getFirstButton().pressedImageUrl, CacheMode.SAVE_TO_DB);
            }
        }
        if ((this.secondaryState == null) && (model.getSecondButton() != null)) {
            if (model.getSecondButton().imageUrl != null) {
                queueImageDownload(model.getSecondButton().imageUrl, CacheMode.SAVE_TO_DB);
                queueImageDownload(model.getSecondButton().pressedImageUrl, CacheMode.SAVE_TO_DB);
            } else {
                // No remote image for the second button: fall back to a local pressed-state drawable
                this.secondaryState = new ButtonState(ButtonStateType.PRESSED, this.normalBgRes, this.pressedBgRes, true);
            }
        }
    }

    private boolean hasView(int resId) {
        // findViewById returns null when the id is absent from the current content view.
        return (findViewById(resId) != null);
    }
}
