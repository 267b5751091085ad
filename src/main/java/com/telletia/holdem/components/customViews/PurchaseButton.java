/*
 * Purchase tile inflated from the purchase_qube layout: an image button with a pressed and normal
 * state drawable, plus three text views for the main amount, the original amount and the price.
 * The button size, text sizes and text positions are all derived from the normal drawable's
 * intrinsic size, the screen scale, the tier and styleType. initView runs its setup steps in a
 * fixed order, then posts PurchaseButtonUpdater to the view's queue. positionMainAmount in turn
 * posts PurchaseBubblePositioner, because the positioning reads view heights that are only
 * meaningful after layout. Static accessors expose private state and main-amount positioning
 * outside the instance.
 */
package com.telletia.holdem.components.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.protocol.dataobjects.SaleData;

import alnovio.AppUtil;
import alnovio.PurchaseBubblePositioner;
import alnovio.PurchaseButtonBuilder;
import alnovio.PurchaseButtonUpdater;

public class PurchaseButton extends FrameLayout {
	/**
	 * Fractions of buttonHeight at which the centers of the price and main amount are placed.
	 */
	private static final float HIGHLIGHTED_BUY_AMOUNT_TOP_FRACTION = 0.82f;
	private static final float MAIN_AMOUNT_TOP_FRACTION_FOR_TIER_ABOVE_3 = 0.3f;
	private static final float MAIN_AMOUNT_TOP_FRACTION_FOR_DEFAULT_TIER_3_AND_BELOW = 0.2f;
	private static final float BUY_AMOUNT_TOP_FRACTION_FOR_TIER_ABOVE_3_AMOUNT_LESS_THEN_DOUBLE = 0.812f;
    private ImageButton buttonImage;
    private TextView mainAmountView;
    private TextView oldAmountView;
    private TextView buyAmountView;
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    /**
     * Read from the builder's getAmount. Together with tier, which comes from getCount, it selects
     * the placement fractions and text scales below.
     */
    private int styleType;
    private float textSize;
	private SaleData saleData;
	private int buttonWidth;
	private int buttonHeight;
	private float density;
	private Typeface impactTypeface;
	private Typeface boldTypeface;
	private boolean hideOldAmount;
	private int tier;
	/**
	 * Set only for tiers below 4 with styleType 1; it stays false for higher tiers.
	 */
	private boolean highlighted =false;


	public static void layoutMainAmount(PurchaseButton purchaseButton) {
		purchaseButton.positionMainAmount();
	}

	public static int getButtonWidth(PurchaseButton purchaseButton) {
		return  purchaseButton.buttonWidth;
	}

	public static TextView getMainAmountView(PurchaseButton purchaseButton) {
		return purchaseButton.mainAmountView;
	}

	public static TextView getOldAmountView(PurchaseButton purchaseButton) {
		return purchaseButton.oldAmountView;
	}

	public PurchaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PurchaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	/**
	 * The builder must supply the normal drawable, since initView sizes everything from it. The
	 * sale data, tier and hide flag also have to be set before initView runs.
	 */
	public PurchaseButton(PurchaseButtonBuilder purchaseButtonBuilder) {
		super(PurchaseButtonBuilder.getContext(purchaseButtonBuilder));
		this.normalDrawable = PurchaseButtonBuilder.getIcon(purchaseButtonBuilder);
		this.pressedDrawable = PurchaseButtonBuilder.getBackground(purchaseButtonBuilder);
		this.styleType = PurchaseButtonBuilder.getAmount(purchaseButtonBuilder);
		this.saleData = PurchaseButtonBuilder.getSaleData(purchaseButtonBuilder);
		this.tier = PurchaseButtonBuilder.getCount(purchaseButtonBuilder);
		this.hideOldAmount = PurchaseButtonBuilder.isEnabled(purchaseButtonBuilder);

		initView();
	}

	/**
	 * Order matters. Sizes are computed before sizeContainer and setupImage use them, and the text
	 * views are found before binding and styling. styleTexts sets textSize in styleMainAmount
	 * before styleOldAmount scales it.
	 */
	private void initView() {
		inflate(getContext(), R.layout.purchase_qube, this);

		loadResources();
		sizeContainer();
		setupImage();
		findAmountViews();
		bindAmounts();
		styleTexts();
		postLayout();

		invalidate();
	}

	private void loadResources() {
		if(tier < 4) {
			this.highlighted = (styleType == 1);
		}
		this.density = AppUtil.getScreenScale( getContext());
		computeButtonSize();
		this.impactTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
		this.boldTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ImperialStd-Bold.ttf");
	}

	private void computeButtonSize() {
		// Example: a 200x150 drawable at scale 1.5 gives a 300x225 button; the int cast truncates
		// any fraction.
		this.buttonWidth = (int)(normalDrawable.getIntrinsicWidth() * density);
		this.buttonHeight = (int)(normalDrawable.getIntrinsicHeight() * density);
	}

	private void sizeContainer() {
		RelativeLayout wrapperBaseOnXml = (RelativeLayout) findViewById(R.id.qubeParent);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wrapperBaseOnXml.getLayoutParams();
		params.height = buttonHeight;
		params.width = buttonWidth;

		wrapperBaseOnXml.setLayoutParams(params);
	}

	private void findAmountViews() {
		mainAmountView = (TextView) findViewById(R.id.mainAMount);
		oldAmountView = (TextView) findViewById(R.id.oldAmount);
		buyAmountView = (TextView) findViewById(R.id.buyAmount);
	}

	private void bindAmounts() {
		// Without sale data, all three amounts are shown empty.
		if (saleData == null) {
			// Set default values
			mainAmountView.setText("");
			oldAmountView.setText("");
			buyAmountView.setText("");
		} else {
			mainAmountView.setText(saleData.amountText);
			// The original amount is shown only when hasOldPrice holds.
			oldAmountView.setText( hasOldPrice()? saleData.originalAmountText: "");
			buyAmountView.setText(saleData.pricePrefix + saleData.price);
		}
	}

	private void postLayout() {
		// Posted so it runs after this view has been attached and laid out, not during
		// construction.
		PurchaseButtonUpdater runnable= new PurchaseButtonUpdater(this);
        this.post(runnable);
	}

	/**
	 * Places the buy amount at a fraction of the button height that depends on the tier and style.
	 */
	public void layoutBuyAmount() {
		float buyAmountTopMargin;
		//Tier > 3 items top fraction ratio 
		if(tier > 3) {
			buyAmountTopMargin = (styleType == 0 || styleType == 1) ? 0.84f
					: BUY_AMOUNT_TOP_FRACTION_FOR_TIER_ABOVE_3_AMOUNT_LESS_THEN_DOUBLE;
			}
		else{
			buyAmountTopMargin = this.highlighted ? HIGHLIGHTED_BUY_AMOUNT_TOP_FRACTION : 0.742f;
		}
		
		RelativeLayout.LayoutParams buyParamas = (RelativeLayout.LayoutParams) buyAmountView.getLayoutParams();
		buyParamas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buyParamas.rightMargin = (int) (buyAmountView.getWidth() * 0.15);
		// Centers the price on the chosen fraction. Tiers above 3 use 0.84 for style 0 or 1 and
		// 0.812 otherwise; lower tiers use 0.82 when highlighted and 0.742 otherwise. Example:
		// buttonHeight 200, highlighted, price view 30 tall gives 200*0.82-15 = 149. The right
		// margin is 15% of the price view's own width.
		buyParamas.topMargin = (int) (buttonHeight * buyAmountTopMargin - buyAmountView.getHeight() * 0.5f);
		buyAmountView.setLayoutParams(buyParamas);
	}


	/**
	 * Centers the main amount on 19% of buttonHeight when an old price is shown. Otherwise it uses
	 * 20% for tiers up to 3 and 30% above, with a right inset of 9% of the height. Example: height
	 * 200, view 40 tall, tier 5, no old price gives 200*0.3 = 60, minus 20, so a margin of 40.
	 */
	private void positionMainAmount() {
		RelativeLayout.LayoutParams mainAmountLayoutParams = (RelativeLayout.LayoutParams) mainAmountView.getLayoutParams();
		mainAmountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mainAmountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        int rightSidePadding = (int) (buttonHeight * 0.09f);
        float topFraction = (tier < 4) ? MAIN_AMOUNT_TOP_FRACTION_FOR_DEFAULT_TIER_3_AND_BELOW : MAIN_AMOUNT_TOP_FRACTION_FOR_TIER_ABOVE_3;
        float buyAmountTopMargin;
		if (hasOldPrice()) {
            buyAmountTopMargin = (int) (buttonHeight * 0.19f) - (mainAmountView.getHeight() / 2);

		} else {
			buyAmountTopMargin = (int) (buttonHeight * topFraction) - (mainAmountView.getHeight() / 2);
		}

		mainAmountLayoutParams.setMargins(0, (int)buyAmountTopMargin, rightSidePadding, 0);
		mainAmountView.setLayoutParams(mainAmountLayoutParams);

		applyMainAmountOffset(rightSidePadding, buyAmountTopMargin);
	}

	private void applyMainAmountOffset(final int rightSidePadding, final float buyAmountTopMargin) {
		Runnable runnable = new PurchaseBubblePositioner(this,  rightSidePadding,  buyAmountTopMargin);
        // Posted to mainAmountView so the positioner runs after that view's next layout pass.
        mainAmountView.post(runnable);
	}

	/**
	 * Whether the original amount is shown next to the sale amount.
	 */
	public boolean hasOldPrice() {
		// False without sale data, when the two amounts compare equal, or when the builder asked
		// to hide it.
		return (saleData != null) && (saleData.amount != saleData.originalAmount) && !hideOldAmount;
	}

	private void styleTexts() {
		styleMainAmount();
		styleBuyAmount();
		styleOldAmount();
	}

	private void styleBuyAmount() {
		// Copies the style of mainAmountView's typeface, which styleMainAmount has already
		// replaced. The size is then scaled from R.dimen.PriceAmountTextSize: with a dimension of
		// 40, tiers below 4 get 22, and 28.6 with style 1; higher tiers get 18.8.
		buyAmountView.setTypeface(boldTypeface, mainAmountView.getTypeface().getStyle());
        float dimension = getContext().getResources().getDimension(R.dimen.PriceAmountTextSize);
        float buyTextSize = dimension * ((tier < 4) ? 0.55f : 0.47f);
		if(tier < 4 && styleType == 1) buyTextSize *= 1.3f;
		buyAmountView.setTextSize(buyTextSize);		
	}


	private void styleOldAmount() {
		if ( hasOldPrice()) {
			oldAmountView.setTypeface(impactTypeface, oldAmountView.getTypeface().getStyle());
			// textSize is computed by styleMainAmount, which styleTexts calls first.
			oldAmountView.setTextSize(textSize * 0.8f);
		}
	}

	private void styleMainAmount() {
		if (tier < 4) {
			// Uses the unscaled intrinsic size, and (width + height) / 2 is integer division.
			// Example: 201x150 gives 175, times 0.17 is 29.75, and style 1 scales that to about
			// 44.6. Styles 0 and 2 scale by 1.2, and other styles keep the base size.
			textSize =  ((normalDrawable.getIntrinsicWidth() + normalDrawable.getIntrinsicHeight()) / 2 ) * (0.17f) ;
			if (styleType == 0 || styleType == 2) {
				textSize *= 1.2f;
			}
			if (styleType == 1) {
				textSize *= 1.5f;
			}
		} else {// tier > 3 
			// Higher tiers use 0.13 * 1.3, about 0.169 of the averaged side.
			textSize =  ((normalDrawable.getIntrinsicWidth() + normalDrawable.getIntrinsicHeight()) / 2 ) * (0.13f) ;
			textSize *= 1.3f;
		}

		mainAmountView.setTypeface(impactTypeface, mainAmountView.getTypeface().getStyle());
		mainAmountView.setTextSize( textSize);
	}

	private void setupImage() {
		buttonImage = (ImageButton) findViewById(R.id.qubeImage);
		StateListDrawable drawable = buildStateDrawable();
		
		buttonImage.setImageDrawable(drawable);

		ViewGroup.LayoutParams params = buttonImage.getLayoutParams();
		params.height = buttonHeight;
		params.width  = buttonWidth;
		buttonImage.setLayoutParams(params);
	}

	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		buttonImage.setOnClickListener(l);
	}

	/**
	 * StateListDrawable picks the first entry whose states match, so pressed wins over selected
	 * and enabled, which both show the normal drawable. A disabled button that is not pressed or
	 * selected matches none of these entries.
	 */
	private StateListDrawable buildStateDrawable() {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		drawable.addState(new int[] { android.R.attr.state_selected }, normalDrawable);
		drawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		return drawable;
	}
}
