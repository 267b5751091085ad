package alnovio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The in-app store behind the payments screen (Google Play or Amazon). The application keeps one;
 * the payments screen sets it up with {@link #init}, asks it whether it is ready before handling
 * payment methods, lets it show an option chooser, and hands it the server's verification of a
 * purchase so the purchase is finished in the store.
 */
public abstract class BillingProvider
{
	protected Activity               activity;
	protected BillingReadyCallback   readyCallback;
	protected BillingProblemCallback problemCallback;
	protected BillingErrorCallback   errorCallback;
	protected boolean                ready;
	/** Token or receipt of the last purchase the server verified, not yet finished in the store. */
	protected String                 pendingToken;

	/** The payment type the provider handles (4 Google in-app, 10 Amazon in-app). */
	public abstract int getMethodType();

	/**
	 * Sets the store up for the given screen.
	 *
	 * @return true when the ready (or problem) callback will be called later, so the caller must
	 *         not request the payment methods now; false when the caller should request them now
	 */
	public boolean init(Activity activity, BillingReadyCallback readyCallback, BillingProblemCallback problemCallback, BillingErrorCallback errorCallback)
	{
		this.activity        = activity;
		this.readyCallback   = readyCallback;
		this.problemCallback = problemCallback;
		this.errorCallback   = errorCallback;
		return setup();
	}

	/** Store-specific setup; see {@link #init}. */
	protected abstract boolean setup();

	public boolean isReady()
	{
		return ready;
	}

	/**
	 * Lets the user pick one of the options; the callback gets the index, or a cancel.
	 */
	public void showMethodChooser(Activity activity, String[] options, final PaymentCallback callback)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(options, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				callback.onOptionSelected(which);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				callback.onSelectionCancelled();
			}
		});
		builder.show();
	}

	/**
	 * Handles the server's verification: a verified purchase is finished in the store, then the
	 * callback is told.
	 */
	public void verifyPurchase(VerifiedTransactionMessage message, PurchaseVerifiedCallback callback)
	{
		boolean success = message.isVerified();
		String  token   = message.getPurchaseToken();
		if (message instanceof AmazonVerifiedTransaction)
		{
			AmazonVerifiedTransaction amazon = (AmazonVerifiedTransaction) message;
			success = amazon.success && !amazon.dismiss;
			token   = amazon.purchaseToken;
		}
		else if (message instanceof PurchaseResult)
		{
			success = ((PurchaseResult) message).success;
		}

		if (success && token != null)
		{
			pendingToken = token;
			success = finishPendingTransaction();
		}
		callback.onPurchaseVerified(success, success ? "verified" : "not verified");
	}

	/**
	 * Finishes (consumes) the last verified purchase in the store.
	 *
	 * @return true when there was nothing to finish or it was finished
	 */
	public boolean finishPendingTransaction()
	{
		if (pendingToken == null)
		{
			return true;
		}
		boolean done = finishTransaction(pendingToken);
		if (done)
		{
			pendingToken = null;
		}
		else if (errorCallback != null)
		{
			errorCallback.onBillingError(getMethodType(), "finish_transaction_failed");
		}
		return done;
	}

	/** Store-specific finishing of a purchase. */
	protected abstract boolean finishTransaction(String token);

	/** Releases the screen and callbacks. */
	public void dispose()
	{
		activity        = null;
		readyCallback   = null;
		problemCallback = null;
		errorCallback   = null;
		ready           = false;
	}
}
