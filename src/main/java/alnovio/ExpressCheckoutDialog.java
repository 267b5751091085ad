/*
 * Builds the confirmation dialog in code: a vertical layout with the payment label, item text,
 * price, payer lines and a row of Pay and Cancel buttons. Each button first calls the listener,
 * onConfirm with the checkout data or onCancel, and then dismisses the dialog, so a dismiss
 * listener such as ExpressCheckoutDismissListener runs after the answer is recorded. The listener
 * and payment label can be set after construction because their views already exist.
 */
package alnovio;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.infra.application.BaseApplication;

/**
 * PayPal express checkout confirmation: shows what is bought, its price, the payer and the payment
 * label ("PayPal" or "Credit"), with Pay and Cancel buttons that answer the listener.
 */
public class ExpressCheckoutDialog extends Dialog
{
	private final ExpressCheckoutData data;
	private ExpressCheckoutListener   listener;
	private String                    paymentLabel = "PayPal";
	private TextView                  labelView;

	public ExpressCheckoutDialog(Activity activity, ExpressCheckoutData data)
	{
		super(activity);
		this.data = data;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(buildContent(activity));
	}

	public void setListener(ExpressCheckoutListener listener)
	{
		this.listener = listener;
		// payerView is created by buildContent during construction, so setting the listener
		// afterwards fills in the payer's name, email and phone, one per line.
		if (listener != null && payerView != null)
		{
			payerView.setText(join(listener.payerName, listener.payerEmail, listener.payerPhone));
		}
	}

	public void setPaymentLabel(String label)
	{
		this.paymentLabel = label;
		if (labelView != null)
		{
			labelView.setText(label);
		}
	}

	/**
	 * Assigned in buildContent; stays empty until a listener is set.
	 */
	private TextView payerView;

	private View buildContent(Activity activity)
	{
		// Converts 16 dp to pixels for the padding, e.g. a density of 2 gives 32 px.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setGravity(Gravity.CENTER_HORIZONTAL);

		labelView = new TextView(activity);
		labelView.setText(paymentLabel);
		labelView.setTextSize(20);
		root.addView(labelView);

		TextView item = new TextView(activity);
		// Empty parts are skipped, so a missing description leaves only the item name.
		item.setText(join(data.itemName, data.description));
		root.addView(item);

		TextView price = new TextView(activity);
		price.setText(data.getPriceText());
		price.setTextSize(18);
		root.addView(price);

		payerView = new TextView(activity);
		root.addView(payerView);

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);

		Button pay = new Button(activity);
		pay.setText(text("BUTTON_OK", "Pay"));
		pay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onConfirm(data);
				}
				// Dismissing after onConfirm means the dismiss listener sees the purchase as
				// confirmed and does not also cancel it.
				dismiss();
			}
		});
		// Zero width with weight 1 on both buttons splits the row into equal halves.
		buttons.addView(pay, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		Button cancel = new Button(activity);
		cancel.setText(text("BUTTON_CANCEL", "Cancel"));
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onCancel();
				}
				dismiss();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		root.addView(buttons);
		return root;
	}

	/**
	 * Looks the key up in the app's string table and falls back when the value is null or empty or
	 * the lookup throws a RuntimeException.
	 */
	private static String text(String key, String fallback)
	{
		try
		{
			String value = BaseApplication.getInstance().getStringTable().getString(key);
			return (value != null && value.length() > 0) ? value : fallback;
		}
		catch (RuntimeException e)
		{
			return fallback;
		}
	}

	/**
	 * Joins the non-empty parts with newlines, e.g. ("Chips", null, "Pack") gives "Chips\nPack".
	 */
	private static String join(String... parts)
	{
		StringBuilder sb = new StringBuilder();
		for (String p : parts)
		{
			if (p != null && p.length() > 0)
			{
				if (sb.length() > 0)
				{
					sb.append("\n");
				}
				sb.append(p);
			}
		}
		return sb.toString();
	}
}
