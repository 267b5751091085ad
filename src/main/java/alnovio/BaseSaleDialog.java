package alnovio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * Base of the sale popups (type 1005 limited-time sale...). onCreate calls, in order: setLayout
 * (the subclass sets its content view), onViewCreated (find the views), bindViews (fill them from
 * the sale: title, subtitle, credits, amount, previous amount, buy and close buttons). show calls
 * onBeforeShow first; dismiss ends with onFinished. The buy button runs the sale's first button
 * (its purchase action), the close button only dismisses. Events for the menu (the sale ticker)
 * go to the host activity through eventBus.
 */
public abstract class BaseSaleDialog extends PopupDialog {

	/** Where the dialog posts its UI events: the host activity's dispatcher. */
	protected final ActivityHost eventBus;

	/** The sale shown. */
	protected final SaleDialogModel sale;

	public BaseSaleDialog(Context context, BaseActivity activity, SaleDialogModel sale) {
		super(context, R.style.SalesDialogStyle);
		this.eventBus = activity;
		this.sale = sale;
		this.model = sale;
		if (activity != null) {
			this.context = activity;
		}
		if (sale != null) {
			setCancelable(sale.cancelable && sale.dismissible);
		}
	}

	/** Keeps the sale in the app's in-memory store under key, where the menu's ticker reads it. */
	protected static void persistSale(SaleDialogModel sale, String key) {
		BaseApplication.putData(key, sale);
	}

	@Override
	protected void inflateLayout() {
		setLayout();
	}

	@Override
	protected void initViews() {
		onViewCreated();
		bindViews();
	}

	/** Sets the dialog's content view. */
	protected abstract void setLayout();

	/** Finds the views of the layout just set; the base binds the close and buy buttons. */
	protected void onViewCreated() {
		View close = findViewById(R.id.saleCloseButton);
		if (close != null) {
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		View buy = findViewById(R.id.saleBuyButton);
		if (buy != null) {
			buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onButtonPressed(sale != null ? sale.getFirstButton() : null);
				}
			});
		}
	}

	/** Fills the views from the sale. */
	protected void bindViews() {
		if (sale == null) {
			return;
		}
		setLabel(R.id.saleTitle, sale.titleLabel);
		setLabel(R.id.saleSubtitle, sale.subtitleLabel);
		setLabel(R.id.saleCredits, sale.creditsLabel);
		setLabel(R.id.saleAmount, sale.amountLabel);
		setLabel(R.id.salePreviousAmount, sale.previousAmountLabel);
		PopupButton buy = sale.getFirstButton();
		View buyView = findViewById(R.id.saleBuyButton);
		if (buy != null && buy.label != null && buyView instanceof TextView) {
			((TextView) buyView).setText(buy.label);
		}
	}

	private void setLabel(int viewId, StyledText label) {
		View view = findViewById(viewId);
		if (!(view instanceof TextView)) {
			return;
		}
		if (label != null && label.text != null) {
			((TextView) view).setText(label.text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/** Runs right before the dialog is shown. */
	protected void onBeforeShow() {
	}

	/** Runs once the dialog has been dismissed. */
	protected void onFinished() {
	}

	@Override
	public void show() {
		if (!isCreated()) {
			// onCreate runs inside show; create first so onBeforeShow finds the views.
			create();
		}
		onBeforeShow();
		super.show();
	}

	private boolean created;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		created = true;
		super.onCreate(savedInstanceState);
	}

	private boolean isCreated() {
		return created;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		onFinished();
	}
}
