package com.telletia.holdem.activities.payments;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.protocol.dataobjects.SaleData;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;
import com.telletia.infra.protocol.dataobjects.PaymentMethodData;
import com.telletia.infra.protocol.dataobjects.PaymentOptionData;

import alnovio.ActionHandler;
import alnovio.ButtonStyle;
import alnovio.GameEvent;
import alnovio.Logger;
import alnovio.MoneyFormat;
import alnovio.OfferItem;
import alnovio.OptionItem;
import alnovio.PaymentMethod;
import alnovio.Popup;
import alnovio.PopupButton;
import alnovio.PurchaseDialog;

import java.util.List;

/**
 * The buy coins / buy cash screen (screens 3 and 9). The base class asks the server for the
 * payment methods and runs the purchase; this screen shows the methods, and then the options of
 * the chosen method, in a {@link PurchaseDialog}. Closing the dialog closes the screen.
 */
public class PaymentActivity extends BasePaymentsActivity
{
	private static final String logTag = "BILLING_PaymentActivity";

	private PurchaseDialog purchaseDialog;

	@Override
	protected void onSetContentView()
	{
		setContentView(R.layout.payment_screen);
	}

	@Override
	protected void onSetPaymentMethodsLayout(List<PaymentMethod> methods)
	{
		Logger.debug(logTag, "onSetPaymentMethodsLayout()", "methods=", methods);

		PopupButton[] buttons = new PopupButton[methods.size()];
		for (int i = 0; i < buttons.length; i++)
		{
			OfferItem button = new OfferItem(ButtonStyle.wrap(new SelectMethodHandler(methods.get(i))), methods.get(i).getName());
			button.saleData = createSaleData(methods.get(i));
			buttons[i] = button;
		}
		showPurchaseDialog(BaseApplication.getInstance().getStringTable().getString("PAYMENT_METHODS_TITLE"), buttons);
	}

	@Override
	protected void onSetPaymentOptionsLayout(int currency, PaymentMethod method, List<OptionItem> options)
	{
		Logger.debug(logTag, "onSetPaymentOptionsLayout()", "currency=", currency, "method=", method);

		PopupButton[] buttons = new PopupButton[options.size()];
		for (int i = 0; i < buttons.length; i++)
		{
			OptionItem option = options.get(i);
			OfferItem button = new OfferItem(ButtonStyle.wrap(new SelectOptionHandler(option)), option.getName());
			button.saleData = createSaleData(option);
			buttons[i] = button;
		}
		showPurchaseDialog(method != null ? method.getName() : null, buttons);
	}

	@Override
	public void onNoMethodsAvailable()
	{
		showTitledPopup(null, null, BaseApplication.getInstance().getStringTable().getString("NO_PAYMENT_METHODS_TEXT"));
	}

	/** The purchase dialog was closed by the user: nothing is left to show, so the screen closes. */
	public void onPurchaseDialogClosed()
	{
		Logger.debug(logTag, "onPurchaseDialogClosed()");
		purchaseDialog = null;
		finish();
	}

	@Override
	public void onEvent(GameEvent event)
	{
	}

	@Override
	public void dispose()
	{
		if (purchaseDialog != null && purchaseDialog.isShowing())
		{
			purchaseDialog.dismiss();
		}
		purchaseDialog = null;
		super.dispose();
	}

	/** The dialog shown now, or null. */
	public PurchaseDialog getPurchaseDialog()
	{
		return purchaseDialog;
	}

	private void showPurchaseDialog(String title, PopupButton[] buttons)
	{
		if (purchaseDialog != null && purchaseDialog.isShowing())
		{
			purchaseDialog.dismiss();
		}
		Popup popup = new Popup();
		popup.setButtonArray(buttons);
		popup.title = title;
		purchaseDialog = new PurchaseDialog(this, popup);
		purchaseDialog.show();
	}

	/**
	 * The sale shown on a method's button (the dialog's buttons show sale data only): the method's
	 * name, and the price of its cheapest option.
	 */
	private SaleData createSaleData(PaymentMethod method)
	{
		SaleData sale = new SaleData(0, 0, null, null, method.getName());
		for (OptionItem option : method.getOptions())
		{
			if (sale.price == 0 || option.getAmount() < sale.price)
			{
				sale.price = option.getAmount();
				sale.pricePrefix = option.getCurrency() != null ? option.getCurrency() : "";
			}
		}
		return sale;
	}

	/** The sale shown on an option's button: its chips from the last methods list, and its price. */
	private SaleData createSaleData(OptionItem option)
	{
		PaymentOptionData data = findOptionData(option.getId());
		long amount   = data != null ? data.amount : 0;
		long previous = data != null ? data.previousAmount : amount;
		SaleData sale = new SaleData(previous, amount, option.getId(), option.getBonus(), MoneyFormat.formatWithCommas(amount));
		sale.price = option.getAmount();
		if (option.getCurrency() != null)
		{
			sale.currencySymbol = option.getCurrency();
			sale.pricePrefix    = option.getCurrency();
		}
		return sale;
	}

	private PaymentOptionData findOptionData(String optionId)
	{
		if (paymentMethodsList == null || optionId == null)
		{
			return null;
		}
		for (PaymentMethodData method : paymentMethodsList.getMethods())
		{
			if (method == null || method.options == null)
			{
				continue;
			}
			for (PaymentOptionData data : method.options)
			{
				if (data != null && optionId.equals(data.optionId))
				{
					return data;
				}
			}
		}
		return null;
	}

	/** Picks a payment method; the base class then shows its options or buys its only option. */
	private final class SelectMethodHandler extends ActionHandler
	{
		private final PaymentMethod method;

		SelectMethodHandler(PaymentMethod method)
		{
			this.method = method;
		}

		@Override
		protected boolean execute()
		{
			selectPaymentMethod(method);
			return false;
		}
	}

	/** Buys an option through the base class's purchase flow. */
	private final class SelectOptionHandler extends ActionHandler
	{
		private final OptionItem option;

		SelectOptionHandler(OptionItem option)
		{
			this.option = option;
		}

		@Override
		protected boolean execute()
		{
			selectPaymentOption(option);
			return false;
		}
	}
}
