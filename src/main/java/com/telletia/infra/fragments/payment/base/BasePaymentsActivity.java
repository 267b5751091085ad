package com.telletia.infra.fragments.payment.base;

import android.content.Intent;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.protocol.dataobjects.PaymentMethodData;
import com.telletia.infra.protocol.dataobjects.PaymentMethodsDataList;

import alnovio.BaseMessage;
import alnovio.BaseMessageIds;
import alnovio.BaseScreenController;
import alnovio.BuildConfig;
import alnovio.ButtonStyle;
import alnovio.EventListener;
import alnovio.InAppResult;
import alnovio.Logger;
import alnovio.MessageKind;
import alnovio.ErrorType;
import alnovio.PaymentMethod;
import alnovio.OptionItem;
import alnovio.PaymentMode;
import alnovio.PaymentMethodsHolder;
import alnovio.PaymentCallback;
import alnovio.BillingProvider;
import alnovio.GoogleBillingProvider;
import alnovio.AmazonBillingProvider;
import alnovio.ExpressCheckoutDialog;
import alnovio.ExpressCheckoutData;
import alnovio.ExpressCheckoutListener;
import alnovio.ExpressCheckoutMessage;
import alnovio.TourTableMessage;
import alnovio.ConnectedMessage;
import alnovio.ServerEvent;
import alnovio.PopupModel;
import alnovio.ProtocolRegistry;
import alnovio.PurchaseEvent;
import alnovio.PurchaseEventType;
import alnovio.PurchaseMessageType;
import alnovio.ProgressIndicator;
import alnovio.Analytics;
import alnovio.AnalyticsCategory;
import alnovio.VerifiedTransactionMessage;
import alnovio.PurchaseVerifiedCallback;
import alnovio.AlternativePopupYesAction;
import alnovio.AlternativePopupNoAction;
import alnovio.RetryOkAction;
import alnovio.AmazonRetryAction;
import alnovio.InAppProblemRetryAction;
import alnovio.GoogleOptionCallback;
import alnovio.AmazonOptionCallback;
import alnovio.ExpressCheckoutDismissListener;
import alnovio.PaymentSelectionCallback;
import alnovio.BillingReadyCallback;
import alnovio.BillingProblemCallback;
import alnovio.BillingErrorCallback;
import alnovio.StringTable;

import java.util.List;

/**
 * Base activity for payments.
 * Handles the communication towards the IN-APP billing engine and communication to the server.
 */

public abstract class BasePaymentsActivity extends BaseActivity implements EventListener
{

	/**
	 * Fields
	 */
	private   PaymentMode          currentMode             = PaymentMode.PAYMENT_METHODS; // default to the PAYMENT_METHODS mode...

	/**
	 * Set by executePaymentOption before the purchase starts, and cleared by handlePaymentProblem,
	 * handlePurchaseFailure, handlePurchaseCancel and finishPurchaseFlow. While it is true, a
	 * second option cannot start and tryShowPopup refuses every popup.
	 */
	private   boolean              purchaseInProgress;             // if a purchase request has been issued and processed

	/**
	 * Set to true on each onResume that has no pending back step. When false, a failure is not
	 * reported, and the user is offered another method instead of a retry.
	 */
	private   boolean              wantsToRetry;                   // user wants to retry a given SKU (i.e: Payment Option) if failed to purchase in the previous attempt
	/**
	 * Set only for Google billing in handlePurchaseFailure and consumed by the next onResume.
	 */
	private   boolean              pendingBackNavigation;          // indicate we're waiting to auto close the activity
	/**
	 * Once true, the alternative-methods popup is not offered again, and the value is sent with
	 * later method requests.
	 */
	private   boolean              alternativePopupShown;  // to support the alternative payments popup...

	/**
	 * Cleared by every setMode call; it must be set before executePaymentOption runs.
	 */
	private   OptionItem           selectedPaymentOption;          // the user's currently selected payment option (i.e. SKU)
	private   PaymentMethod        selectedPaymentMethod;          // the user's payment method that contains selected option
	private   String               serverPayload;                  // will be transferred back to the server on a purchase made
	/**
	 * Holds the in-app chooser callback created by resolvePaymentMethods; while it is non-null,
	 * resolvePaymentMethods skips direct handling of the methods.
	 */
	private   PaymentCallback	   billingProvider;                // google/amazon billing callback
	private   ExpressCheckoutDialog expressCheckoutDialog;         // PayPal express checkout dialog

	// data given from outside
	private   int                  paymentCurrency;                // payment currency to purchase in
	private   int                  purchaseCategory;               // passed on to the server when asking for the payment options
	private   boolean              purchaseFromSlider;             // whether the purchase was started from the slider

	/**
	 * When set, requestPaymentMethods never asks the server and replays this list instead.
	 */
	private   PaymentMethodsDataList presetPaymentMethods;         // predefined payment options (not requesting the server)
	/**
	 * Static, so the value is shared by all instances; handlePurchaseMethods sets it to true, and
	 * this class otherwise only logs it.
	 */
	public static boolean          usePurchaseMessageId = true;
	private   PaymentMethodsHolder paymentMethodsHolder;           // holding the methods and options received from the server
	/**
	 * False while a received list is being resolved and true once handlePurchaseMethods has loaded
	 * it; read through isMethodsReceived.
	 */
	private   boolean              methodsReceived = false;

    /**
     * Assigned only for lists arriving as server messages; a preset list from the Intent leaves it
     * unchanged.
     */
    public PaymentMethodsDataList paymentMethodsList; // the last payment methods list received from the server


	// the class's Log tag
	static private final String    logTag = "BILLING_"+BasePaymentsActivity.class.getSimpleName();

	//===========================================================================
	// Extension Points
	//===========================================================================

	/**
	 * deriving classes must implement this method in the Activity to provide
	 * handling for the showing of payment methods.
	 */
	protected abstract void onSetPaymentMethodsLayout( List<PaymentMethod> inMethods);

	/**
	 * deriving classes must implement this method in the Activity to provide
	 * handling for the showing of payment options for the selected method.
	 */
	protected abstract void onSetPaymentOptionsLayout(int inCurrency, PaymentMethod inMethod, List<OptionItem> outOptionList);

	/**
	 * deriving classes must implement this method to set their active view for the activity, by
	 * using the setContentView() method.
	 */
	protected abstract void onSetContentView();

	/**
	 * Indicate there are not payment methods available
	 */
	public abstract void onNoMethodsAvailable();

	//===========================================================================
	// Instance Initializers
	//===========================================================================

	/**
	 * This is the entry point code of the activity
	 */
	@Override
	public void initActivity2()
	{
		Logger.debug(logTag, "initActivity()");

		// Each extra falls back to a default when absent: currency 5, category -1, a null payload
		// and preset list, and slider false. The literal keys match those returned by the static
		// get...Key methods.
		paymentCurrency      = getIntent().getIntExtra("PaymentCurrency", 5);
		purchaseCategory     = getIntent().getIntExtra("PurchaseCategory", -1);
		serverPayload        = getIntent().getStringExtra("ServerPayload");
		presetPaymentMethods = (PaymentMethodsDataList)getIntent().getParcelableExtra("PaymentMethodList");
		purchaseFromSlider   = getIntent().getBooleanExtra(getPurchaseFromSliderKey(), false);

		Logger.debug(logTag, ">>> mPaymentCurrency=", paymentCurrency);
		Logger.debug(logTag, ">>> mPurchaseCategory=", purchaseCategory);
		Logger.debug(logTag, ">>> mServerPayload=", serverPayload);
		Logger.debug(logTag, ">>> mPaymentPurchaseFromSlider=", purchaseFromSlider);

		// The holder must exist before initBillingProvider runs, because that call can request
		// methods at once and, with a preset list, reach handlePurchaseMethods, which loads into
		// the holder.
		paymentMethodsHolder = new PaymentMethodsHolder();

		initBillingProvider();

		// Runs only after the extras are read and billing is started, so anything the base class
		// does already sees these fields.
		super.initActivity2();
	}

	//---------------------------------------------------------------------------

	@Override
	public final void initLayout()
	{
		// Final, so subclasses supply their view only through onSetContentView.
		Logger.debug(logTag, "initContentView() calling onSetContentView() on derived class...");
		onSetContentView();
	}

	//===========================================================================
	// Overrides
	//===========================================================================


	/**
	 * Requests the payment methods from the server, or uses the preset ones if given
	 */
	public void requestPaymentMethods()
	{
		Logger.debug(logTag, "getPaymentMethods()");

		// A preset list skips the network and goes straight into onPaymentMethodsReceived as if
		// the server had sent it. The server request carries whether the alternative popup was
		// already shown and, as its last argument, true while no option is selected.
		if (presetPaymentMethods == null)
		{
			BaseApplication.getInstance().getPaymentService().requestPaymentMethods(paymentCurrency, null, alternativePopupShown, purchaseCategory, serverPayload, (selectedPaymentOption == null));
		}
		else
		{
			onPaymentMethodsReceived(presetPaymentMethods);
		}
	}

	@Override
	public void onConnected(ConnectedMessage event)
	{
        // Methods are requested on each connected event whose state is not 1, before the base
        // class handles the event.
        if (event.getState() != 1) {
            requestPaymentMethods();
        }
		super.onConnected(event);
	}


	@Override
	public void onResume()
	{
		Logger.debug(logTag, "onResume()");

		super.onResume();

		// The deferred back step set by handlePurchaseFailure runs here, once the screen is
		// resumed; in that case wantsToRetry is left as it was.
		if (pendingBackNavigation)
		{
			pendingBackNavigation = false;
			handleBackNavigation();
		}
		else
		{
			wantsToRetry = true; // by default we'll try to retry...
		}
	}

    /**
     * These keys match the literal extra names read in initActivity2, so a launching Intent built
     * with them is picked up there.
     */
    public static String getPaymentCurrencyKey()
    {
        return "PaymentCurrency";
    }

    public static String getPurchaseCategoryKey()
    {
        return "PurchaseCategory";
    }

    public static String getPurchaseFromSliderKey()
    {
        return "PaymentPurchaseFromSlider";
    }

    public static String getServerPayloadKey()
    {
        return "ServerPayload";
    }

	//----------------------------------------------------------------------------

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.debug(logTag, "onActivityResult()", "requestCode=", requestCode, "resultCode=", resultCode, "data=", data);

		switch (requestCode)
		{
			// The cast assumes the application's billing provider is the Google one whenever this
			// request code comes back; every other code goes to the base class.
			case 451983: // Google IN-APP Billing request code
				Logger.debug(logTag, ">>> Google In-App billing response received");
				((GoogleBillingProvider)BaseApplication.getInstance().getBillingProvider()).handleActivityResult(requestCode, resultCode, data);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	//----------------------------------------------------------------------------

	@Override
	public final void onBackPressed()
	{
		Logger.debug(logTag, "onBackPressed()");


		// No payment-specific handling here; back-key behaviour comes from the base class.
		super.onBackPressed();
	}

	//----------------------------------------------------------------------------

	/**
	 * Close the screen with behavior determined by the active mode and availability
	 * of payment methods/options
	 */
	@Override
	public void closeActivity()
	{
		// Closing follows the back-navigation rules, so in options mode with several methods this
		// returns to the method list instead of finishing.
		handleBackNavigation();
	}

	//----------------------------------------------------------------------------

	@Override
	public void dispose()
	{
		Logger.debug(logTag, "dispose()");

		super.dispose();

		// The chooser callback is dropped before billing is disposed application-wide, so
		// getBillingProvider(screen) returns null afterwards.
		billingProvider = null;

		Logger.debug(logTag,">>> disposing billing...");
		BaseApplication.getInstance().disposeBilling();
    }

	//----------------------------------------------------------------------------
	@Override
	public void onDataReceived2(BaseMessage incomingMessage)
	{
		MessageKind messageKind = incomingMessage.getKind();

		// Only ACCOUNT_GROUP and PURCHASE_GROUP kinds are handled here; every message, handled or
		// not, is still passed to the base class at the end.
		if (messageKind.getId() == BaseMessageIds.ACCOUNT_GROUP)
		{
			switch ((ErrorType)messageKind)
			{
				case ACCOUNT_INFO:
					// An account info message ends a running purchase, which closes the screen;
					// otherwise it is ignored here.
					if (purchaseInProgress)
					{
						finishPurchaseFlow();
					}
					break;

				case LIST_PAYMENT_METHODS:
					Logger.debug(logTag, ">>> received LIST_PAYMENT_METHODS");
                    // Set first: the options drawn below read their chips from it.
                    paymentMethodsList = (PaymentMethodsDataList) incomingMessage;
					onPaymentMethodsReceived((PaymentMethodsDataList) incomingMessage);
					break;

				case SET_EXPRESS_CHECKOUT:
					Logger.debug(logTag, ">>> received SET_EXPRESS_CHECKOUT");
					showExpressCheckout((ExpressCheckoutMessage) incomingMessage);
					break;

				case ACCOUNT_BALANCE_UPDATE:
					Logger.debug(logTag, ">>> received ACCOUNT_BALANCE_UPDATE");
					// The slider's success event waits for the purchase's new balance, so the
					// buy-in it goes on with reads that balance.
					if (purchaseFromSlider && purchaseInProgress)
					{
						Logger.debug(logTag, ">>>  dispatching an purchase event success ");
						BaseApplication.getInstance().postEvent(new PurchaseEvent(PurchaseEventType.PURCHASE_SUCCESS,purchaseFromSlider));
					}
					// The success event is posted before this call because onPurchaseDismissed
					// clears purchaseInProgress and finishes the screen. The balance update ends
					// the flow even when no slider purchase is running.
					onPurchaseDismissed();
					break;

				case GOOGLE_VERIFIED_TRANSACTION: // new type of verification method through IN-APP
				case AMAZON_VERIFIED_TRANSACTION:
					VerifiedTransactionMessage message = (VerifiedTransactionMessage)incomingMessage;
					// Verification is handed to the provider with a callback bound to this screen.
					BaseApplication.getInstance().getBillingProvider().verifyPurchase(message, new PurchaseVerifiedCallback(this));
					break;
			}
		}
		else if (messageKind.getId() == BaseMessageIds.PURCHASE_GROUP)
		{
			switch((PurchaseMessageType)messageKind)
			{
				case PURCHASE_DISMISSED:
					Logger.debug(logTag, ">>> received PURCHASE_DISMISSED");
					onPurchaseDismissed();
					break;
			}
		}

		super.onDataReceived2(incomingMessage);
	}

	@Override
	public void onServerError(ServerEvent event)
	{
		// Hides any progress indicator, such as the one shown for Amazon, so a server error does
		// not leave it on screen.
		hideProgressMessage();

		super.onServerError(event);
	}


	public void onPaymentMethodsReceived( PaymentMethodsDataList message)
	{
		// A payload in the message replaces the one from the Intent and is used for later
		// purchases and failure reports; a null one keeps the old value.
		if (message.serverPayload != null)
		{
			serverPayload = message.serverPayload;
		}

		BillingProvider billingProvider = BaseApplication.getInstance().getBillingProvider();
		// When a billing provider exists but is not ready yet, the list is dropped here and
		// nothing is shown.
		if (billingProvider == null || billingProvider.isReady())
		{
			// Cleared so that isMethodsReceived reports false while an in-app chooser may still be
			// pending; handlePurchaseMethods sets it again.
			methodsReceived = false;

			// Example: one method holding one option goes straight to handlePurchaseMethods. An
			// empty array fails the length test before methods[0] is read and goes to
			// resolvePaymentMethods, as do two methods.
			PaymentMethodData[] methods = message.getMethods();

			// a single method with a single option needs no resolving
			if (methods.length == 1 && methods[0].options.length == 1)
			{
				handlePurchaseMethods(message);
			}
			else
			{
				resolvePaymentMethods(message);
			}
		}
	}

	//---------------------------------------------------------------------------
	private void onPurchaseDismissed()
	{
		// The progress indicator is hidden only for a running purchase; finishPurchaseFlow then
		// closes the screen in that case and clears the flag.
		if (purchaseInProgress)
		{
			hideProgressMessage();
		}

		finishPurchaseFlow();
	}



	/**
	 * Hands the in-app methods' options to the billing provider; if none
	 * were handed over, the methods are handled directly.
	 *
	 * @param message
	 */
	private void resolvePaymentMethods(BaseMessage message)
	{
		// A Google (4) or Amazon (10) method gets a chooser only when a billing provider exists
		// and the config's amazonEnabled flag is on. Each such method overwrites the
		// billingProvider field, so the field holds the callback of the last chooser shown.
		PaymentMethodData methods[] = ((PaymentMethodsDataList)message).getPaymentMethods();

		for (PaymentMethodData method :methods)
		{
			switch (method.type)
			{
				case 4:  // Google in-app
				case 10: // Amazon in-app
					{
						if (BaseApplication.getInstance().getBillingProvider() != null)
						{
							if (BaseApplication.getInstance().getStringTable().getConfig().amazonEnabled)
							{
								billingProvider = new PaymentSelectionCallback(this, method, message);

								String options[] = new String[method.options.length];
								for (int i = 0; i < options.length; i++)
								{
									// Labels are copied in the same order as method.options.
									options[i] = method.options[i].label;
								}

								BaseApplication.getInstance().getBillingProvider().showMethodChooser(this, options, billingProvider);
							}
						}
					}
					break;

				// we need do nothing about standard methods
				default:
					break;
			}
		}

		// we don't have a callback method, because we have no 3rd party services
		if (billingProvider == null)
		{
			// The field is not reset at the start of this method, so a callback stored by an
			// earlier call also skips this direct handling.
			handlePurchaseMethods(message);
		}
	}

	private void handlePurchaseMethods(BaseMessage message)
	{
		// Set before loading, so isMethodsReceived already reports true while the layouts below
		// are drawn.
		methodsReceived = true;

		paymentMethodsHolder.load((TourTableMessage)message);

		// Entering methods mode clears both selections, so the selectedPaymentOption test below is
		// always false here. The branch therefore depends only on BuildConfig.purchaseTimeout
		// being Integer.MAX_VALUE.
		setMode(PaymentMode.PAYMENT_METHODS);

		Logger.debug(logTag, ">>> usePurchaseMessageId = " + usePurchaseMessageId + " with payment : " + (selectedPaymentOption != null));

		// try to auto select the method or show the methods
		if (BuildConfig.purchaseTimeout == Integer.MAX_VALUE || selectedPaymentOption != null)
		{
			// Example: two methods show the list. One method is selected at once, which may go on
			// to auto-select its single option and start the purchase. Zero methods log an
			// analytics event and call onNoMethodsAvailable.
			if (getMethodCount() > 1)
			{
				showPaymentMethods();
			}
			else if (getMethodCount() == 1)
			{
				// we'll use the only available method
				Logger.debug(logTag, ">>> Auto selecting single available payment METHOD");
				selectPaymentMethod(paymentMethodsHolder.getMethods().get(0));
			}
			else
			{
				String				reason  = "Didn't receive any methods from the server";

				Analytics.logEvent(AnalyticsCategory.INFRA,   "Billing", "Not_Supported", reason, null);
				onNoMethodsAvailable(); // show the screen's logic of no methods being sent from the server
			}

			// Reset to true only on this branch; the static field is shared by every instance of
			// the screen.
			usePurchaseMessageId = true;
			Logger.debug(logTag, ">>> set to true usePurchaseMessageId = " + usePurchaseMessageId);
		}

	}
	/**
	 * May be called by the deriving class whenever the user selects a payment
	 * method from the list given by the dialog.
	 *
	 * @param method
	 */
	final public void selectPaymentMethod(PaymentMethod method)
	{
		Logger.debug(logTag, "paymentMethodSelected()", "method=", method);

		selectedPaymentMethod = method;

		// Options mode clears the previous option, so the else-if below depends only on
		// purchaseTimeout being Integer.MAX_VALUE.
		setMode(PaymentMode.PAYMENT_OPTIONS);

		// A method with a single option skips the options layout and starts the purchase at once
		// through selectPaymentOption.
		if (getOptionCount(selectedPaymentMethod) == 1)
		{
			// we'll use the only available option
			Logger.debug(logTag, ">>> Auto selecting single available payment OPTION");
			selectPaymentOption( (OptionItem)paymentMethodsHolder.getOptions(selectedPaymentMethod).get(0));
		}
		else if (BuildConfig.purchaseTimeout == Integer.MAX_VALUE || selectedPaymentOption != null)
		{
			showPaymentOptions();
		}
	}

	//---------------------------------------------------------------------------

	/**
	 * May be called by the deriving class whenever the user selects a payment
	 * option from the list given by the dialog.
	 *
	 * @param option
	 */
	final public void selectPaymentOption(OptionItem option)
	{

		Logger.debug(logTag, "paymentOptionSelected()", "option=", option);

		selectedPaymentOption = option;
		// The option is stored before executing because executePaymentOption reads it; a call
		// while a purchase is running stores the new option but starts nothing.
		executePaymentOption();
	}

	//---------------------------------------------------------------------------

	private void handleBackNavigation()
	{
		Logger.debug(logTag, "handleBackNavigation()");

		hideProgressMessage();

        // A running purchase finishes the screen, and the mode-specific handling below still runs
        // afterwards.
        if (purchaseInProgress)
        {
            Logger.debug(logTag,">>> USER Back was pressed in OPTIONS mode and there is a Purchase in Processing, closing screen...! => TO Prevent errors & retries.");
            finish();
        }

		switch (currentMode)
		{
			//---------------------------------------------------------------------------
			case PAYMENT_OPTIONS: // back in OPTIONS mode means the user would like to get back to the METHODS mode

				// With a single method there is no list to go back to, so the screen closes;
				// otherwise methods mode clears both selections and the list is drawn again.
				if (getMethodCount() == 1)
				{
					// finish the activity if there are no other methods available...
					Logger.debug(logTag, ">>> Back was pressed in OPTIONS mode and there is ONLY ONE method available, closing screen...!");

					finish();
				}
				else
				{
					Logger.debug(logTag, ">>> Back was pressed in OPTIONS mode and there are MORE THAN ONE methods available");

					setMode(PaymentMode.PAYMENT_METHODS);

					showPaymentMethods();
				}
				break;

			//---------------------------------------------------------------------------
			case PAYMENT_METHODS: // back in METHODS mode means we return to the parent activity
				Logger.debug(logTag, ">>> Back was pressed in METHODS mode, close the screen");

				finish();
				break;
		}
	}


	private final void initBillingProvider()
	{
		Logger.debug(logTag, "initBillingProvider()");

		// All three callbacks are bound to this screen; the result of initBilling decides whether
		// methods are requested now.
		BillingReadyCallback readyCallback = new BillingReadyCallback(this);
		BillingProblemCallback problemCallback = new BillingProblemCallback(this);
		BillingErrorCallback errorCallback = new BillingErrorCallback(this);

		boolean ignoreRetry = BaseApplication.getInstance().initBilling(this, readyCallback, problemCallback, errorCallback);

		// When initBilling returns false, the methods are requested at once; when it returns true,
		// the request is left to other paths such as onConnected.
		if (!ignoreRetry)
		{
			requestPaymentMethods();
		}
	}

	//---------------------------------------------------------------------------

	private void showPaymentMethods()
	{
		List<PaymentMethod> methods = paymentMethodsHolder.getMethods();

		Logger.debug(logTag, "switchToMethodsLayout()", "mCurrentMode=Mode.PAYMENT_METHODS", "mSelectedPaymentOption=NULL", "mSelectedPaymentOption=NULL");
		Logger.debug(logTag, ">>> Calling onSetPaymentMethodsLayout()", "methods=", methods);

		// The holder's current list goes to the subclass, reflecting the last load in
		// handlePurchaseMethods.
		onSetPaymentMethodsLayout(paymentMethodsHolder.getMethods());
	}

	//---------------------------------------------------------------------------

	private void showPaymentOptions()
	{
		Logger.debug(logTag, "switchToOptionsLayout()", "mCurrentMode=Mode.PAYMENT_OPTIONS", "mSelectedPaymentOption=NULL");
		Logger.debug(logTag, ">>> Calling onSetPaymentOptionsLayout()", "mPaymentCurrency=", paymentCurrency, "mSelectedPaymentMethod=", selectedPaymentMethod);

		// Requires selectedPaymentMethod to be set; the options passed are those the holder keeps
		// for that method.
		onSetPaymentOptionsLayout(paymentCurrency, selectedPaymentMethod, paymentMethodsHolder.getOptions(selectedPaymentMethod));
	}

	//---------------------------------------------------------------------------

	private void executePaymentOption()
	{
		Logger.debug(logTag, "executePaymentOption()");

		// Needs a non-null selectedPaymentOption. The guard ignores a second call while a purchase
		// runs, such as a repeated tap on an option.
		if (purchaseInProgress) // getting into the purchase stage while a purchase is being processed?
		{
			Logger.debug(logTag, ">>> Purchase request has been already sent, cannot execute another one at this time...");
		}
		else
		{
			// guarding against duplicate purchases
			purchaseInProgress = true;

			// The start report below uses the same payment service call as reportPaymentFailure,
			// with "0" in the slot where failures put their prefixed error text.
			Logger.debug(logTag, ">>> mSelectedPaymentMethod=", selectedPaymentMethod);
			Logger.debug(logTag, ">>> mSelectedPaymentOption=", selectedPaymentOption);

			// report that the payment flow has started
			BaseApplication.getInstance().getPaymentService().startPurchase(selectedPaymentOption.getType(), paymentCurrency, selectedPaymentOption.getAmount(), "0", selectedPaymentOption.getId(), serverPayload);

			// Option types 1 and 2 go through the PayPal report, 4 through Google billing and 10
			// through Amazon. Any other type only logs a warning and leaves purchaseInProgress
			// set.
			switch (selectedPaymentOption.getType())
			{
                case 1:
                case 2:
					doPaypalOption();
					break;

				case 4: // Google in-app
					doGoogleOption();
					break;

				case 10: // Amazon in-app
					doAmazonOption();
					break;

				default:
					Logger.warn(logTag, ">>> Unknown payment option type: "+selectedPaymentOption.getType());
					break;
			}
		}
	}

	//---------------------------------------------------------------------------

	private void handleAmazonProblem(String error)
	{
		Logger.debug(logTag, "onAmazonInAppProblem()", "error=", error);

		// The Amazon retry action becomes the NO button of the retry popup, and code 10 lets
		// handlePaymentProblem apply the Amazon-only failure-flow switch.
		handlePaymentProblem(
				10,
				error,
				BaseApplication.getInstance().getStringTable().getString("AMAZON_IN_APP_PROBLEM_TITLE"),
				BaseApplication.getInstance().getStringTable().getString("IN_APP_AMAZON_FAILS_RETRY_MESSAGE"),
				new AmazonRetryAction(this,error)
		);
	}

	//---------------------------------------------------------------------------

	private void handleInAppProblem(InAppResult inAppResult)
	{
		Logger.debug(logTag, "onInAppProblem()", "result=", inAppResult, "WantsToRetry=", wantsToRetry, "currency=", paymentCurrency, "amount=", selectedPaymentOption != null ? selectedPaymentOption.getAmount() : -1.0F);

		// Code 4 selects the Google texts, the Billing_v3_ report prefix and the Google
		// alternative-method text.
		handlePaymentProblem(
				4,
				inAppResult.getMessage(),
				BaseApplication.getInstance().getStringTable().getString("IN_APP_PROBLEM_TITLE"),
				BaseApplication.getInstance().getStringTable().getString("IN_APP_GOOGLE_FAILS_RETRY_MESSAGE"),
				new InAppProblemRetryAction(this,inAppResult)
		);
	}

	//---------------------------------------------------------------------------

	private void handlePaymentProblem(int methodCode, final String error, String title, String subTitle, ButtonStyle negativeAction)
	{
		Logger.debug(logTag, "inAppProblem()", "methodCode=", methodCode, "error=", error, "title=", title, "subTitle=", subTitle, "negativeAction=", negativeAction);

		// mark that the purchase is no longer in progress
		purchaseInProgress = false;

		// The flag was cleared first, so a new option can be executed and tryShowPopup no longer
		// refuses popups. Without a selected option, nothing is reported and no popup is shown.
		if (selectedPaymentOption == null)
		{
			Logger.warn(logTag, ">>> Selected payment option is NULL, cannot report failure to server.");
		}
		else
		{
			// The failure is reported only while wantsToRetry is true, which onResume sets on each
			// resume without a pending back step.
			if (wantsToRetry)
			{
				reportPaymentFailure(selectedPaymentOption.getType(), paymentCurrency, selectedPaymentOption.getAmount(), error, selectedPaymentOption.getId(), serverPayload);
			}

			switch (methodCode)
			{
				//---------------------------------------------------------------------------
				case 10: // Amazon in-app
					// For Amazon, a disabled failure flow skips both the retry popup and the
					// alternative-method popup and goes straight to handlePurchaseFailure.
					if (! BaseApplication.getInstance().getStringTable().getConfig().failureFlowEnabled)
					{
						Logger.debug(logTag, ">>> failure flow is turned off by the server.");
						handlePurchaseFailure();
						return;
					}
					break;

				//---------------------------------------------------------------------------
				default:
					break;
			}

			// wantsToRetry picks the popup. True shows the retry popup. False, as stored through
			// setWantsToRetry, is reset to true and another method is offered, so the next failure
			// is reported and offers a retry again.
			if (wantsToRetry)
			{
				Logger.debug(logTag, ">>> Going for retry flow...");

				showRetryPopup(title, subTitle, negativeAction);
			}
			else
			{
				// the user didn't want to retry - offer another payment method
				wantsToRetry = true;

				handleAlternativePaymentMethod(methodCode);
			}
		}
	}

	//---------------------------------------------------------------------------

	public static void reportPaymentFailure(int paymentType, int currency, float amount, String error, String optionId, String payload)
	{
		// report the failure to the server (always report)
		BaseApplication.getInstance().getPaymentService().startPurchase(paymentType,        currency,           amount, getPurchasePrefix(paymentType) + error, optionId, payload);

		// do the logging (static)
		logPurchaseError(paymentType, error);
	}

	//---------------------------------------------------------------------------

	private void showRetryPopup(String title, String subTitle, ButtonStyle negativeAction)
	{
		Logger.debug(logTag, "showRetryPopup()", "title=", title, "subTitle=", subTitle, "negativeAction=", negativeAction);

		// A null title suppresses the whole popup, so this call then offers neither a retry nor an
		// alternative.
		if (title != null)
		{
			PopupModel popup = ProtocolRegistry.getInstance().getPopupFactory().createPopup();
			                   popup.setTexts(null, title, subTitle);

			                   // OK runs a RetryOkAction on this screen; NO runs the action the
			                   // caller passed in.
			                   popup.setButtons(
				                                 ProtocolRegistry.getInstance().getPopupFactory().createButton(new RetryOkAction(this),    BaseApplication.getInstance().getStringTable().getString("BUTTON_OK")),
				                                 ProtocolRegistry.getInstance().getPopupFactory().createButton(negativeAction,             BaseApplication.getInstance().getStringTable().getString("BUTTON_NO"))
			                                 );

			                   popup.setVisible(false);

			                   showPopUp(popup);
		}
		else
		{
			Logger.warn(logTag, ">>> Given retry popup title is NULL, won't show popup!");
		}
	}

	//---------------------------------------------------------------------------

	private void handleAlternativePaymentMethod(int methodType)
	{
		Logger.debug(logTag, "handleAlternativePaymentMethod()", "methodType=", methodType);

        // The alternative popup is offered only when the config allows it, there is exactly one
        // method and it was not shown before. Otherwise a single method with a single option
        // closes the screen, and anything else redraws the options of the selected method.
        if (BaseApplication.getInstance().getStringTable().getConfig().alternativePaymentsEnabled && getMethodCount() == 1 && !alternativePopupShown)
        {
			Logger.debug(logTag, ">>> Suggesting alternative payment methods");
			showAlternativePaymentsPopup(methodType);
		}
		else
		{
			if (getMethodCount() == 1 && getOptionCount(paymentMethodsHolder.getMethods().get(0)) == 1)
			{
				Logger.debug(logTag, ">>> Closing screen becuase there is only one method and one option and the user didn't want to retry");

				finish();
			}
			else
			{
				showPaymentOptions(); // the tapped option closed them
			}
		}
	}

	//---------------------------------------------------------------------------

	private void showAlternativePaymentsPopup(int methodType)
	{
		Logger.debug(logTag, "showAlternativePaymentsPopup()");

		Logger.debug(logTag, ">>> Showing default alternative payment methods popup...");

		StringTable stringTable = BaseApplication.getInstance().getStringTable();

		// Marked before showing, and the flag is also sent with the next server request for
		// methods.
		alternativePopupShown = true;

		String tryAlternate  = stringTable.getString("TRY_ANOTHER_PAYMENT_QUESTION");
		String explainError;

		// Any method type other than 10, including the PayPal types, gets the Google error text.
		switch (methodType)
		{
			case 4: // Google in-app
				explainError = stringTable.getString("ERROR_GOOGLE_IN_APP_ACCESSING_TEXT");
				break;

			case 10: // Amazon in-app
				explainError = stringTable.getString("ERROR_AMAZON_IN_APP_ACCESSING_TEXT");
				break;

			default:
				explainError = stringTable.getString("ERROR_GOOGLE_IN_APP_ACCESSING_TEXT");
				break;
		}

		PopupModel popup = ProtocolRegistry.getInstance().getPopupFactory().createPopup();
		           // The error explanation and the question share one body text, separated by a
		           // newline, with no title.
		           popup.setTexts(null, null, explainError + "\n" + tryAlternate);

		           popup.setButtons(
						   ProtocolRegistry.getInstance().getPopupFactory().createButton(new AlternativePopupYesAction(this),  BaseApplication.getInstance().getStringTable().getString("BUTTON_YES")),
						   ProtocolRegistry.getInstance().getPopupFactory().createButton(new AlternativePopupNoAction(this),   BaseApplication.getInstance().getStringTable().getString("BUTTON_NO"))
				           );

		showPopUp(popup);
	}

	//---------------------------------------------------------------------------

	private void showProgressMessage(String text)
	{
		// Show and hide use the same key, so hideProgressMessage removes whatever this call put
		// up.
		ProgressIndicator.show("stam",text);
	}

	//---------------------------------

	private void hideProgressMessage()
	{
		ProgressIndicator.hide("stam");
	}

	//----------------------------------
	// DO THE OPTION
	//----------------------------------

	private void doGoogleOption()
	{
		// Assumes the application's billing provider is a GoogleBillingProvider. The purchase
		// receives this activity, the current payload and the option id, with a
		// GoogleOptionCallback bound to this screen.
		Logger.debug(logTag, "doGoogleOption()");

		((GoogleBillingProvider)BaseApplication.getInstance().getBillingProvider()).startGooglePurchase(this, serverPayload, selectedPaymentOption.getId(), new GoogleOptionCallback(this));
	}

	//---------------------------------

	private void doPaypalOption()
	{
		// Unlike the Google and Amazon paths, this only reports to the payment service and shows
		// no progress. The checkout dialog opens only when a SET_EXPRESS_CHECKOUT message arrives
		// in onDataReceived2. Both a selected method and a selected option are required.
		Logger.debug(logTag, ">>> doPaypalOption()");

		// report to the server via PaymentService that the paypal purchase flow has started
		BaseApplication.getInstance().getPaymentService().startPaypalPurchase(selectedPaymentMethod.getType(), selectedPaymentOption.getId(), selectedPaymentOption.getAmount(), selectedPaymentOption.getExtra(), selectedPaymentMethod.getCode());
	}

	//---------------------------------

	private void showExpressCheckout(ExpressCheckoutMessage message)
	{
		// Example: option type 1 gets the PayPal label, while type 2, or no selected option, keeps
		// Credit.
		String paymentType = "Credit";

		// option type 1 is labelled as PayPal
		if (selectedPaymentOption != null && selectedPaymentOption.getType() == 1)
		{
			paymentType = "PayPal";
		}

		ExpressCheckoutData data = new ExpressCheckoutData(message.data);

		// Kept in the field so the static getDialog and setDialog helpers can reach it.
		expressCheckoutDialog = new ExpressCheckoutDialog(this,data);

		ExpressCheckoutListener listener = new ExpressCheckoutListener(this,message.payerName,message.payerEmail,message.payerPhone);

								expressCheckoutDialog.setListener(listener);

								expressCheckoutDialog.setPaymentLabel(paymentType);

								// The dismiss listener wraps the same listener instance that
								// handles the dialog's events.
								expressCheckoutDialog.setOnDismissListener(new ExpressCheckoutDismissListener(this,listener));

								expressCheckoutDialog.show();
	}

	//---------------------------------

	private void doAmazonOption()
	{
		Logger.debug(logTag, ">>> doAmazonOption()");

		// Shown before the purchase starts; onPurchaseDismissed, handleBackNavigation,
		// onServerError or the static hideProgress remove it. The option id is passed on as a
		// String.
		showProgressMessage(BaseApplication.getInstance().getStringTable().getString("PAYMENT_IN_PROCESS"));

		((AmazonBillingProvider)BaseApplication.getInstance().getBillingProvider()).startAmazonPurchase(String.valueOf(selectedPaymentOption.getId()), serverPayload, new AmazonOptionCallback(this));
	}

	//---------------------------------

	private static void logPurchaseError(int methodCode, String reason)
	{
		// Example: method 10 with reason X logs Amazon_Billing_purchase with X as the reason.
		Analytics.logEvent(AnalyticsCategory.INFRA, "Billing", getPurchasePrefix(methodCode) + "purchase", reason, null);
	}

	//----------------------------------------------------------------------------

	private static String getPurchasePrefix(int methodCode)
	{
		String result;

		// Example: 4 gives Billing_v3_ and 10 gives Amazon_Billing_; every other code, including
		// PayPal types 1 and 2, also gets Billing_v3_. A failure report for type 4 with error E
		// therefore carries Billing_v3_E.
		switch (methodCode)
		{
			case 4: // Google in-app
				result = "Billing_v3_";
				break;

			case 10: // Amazon in-app
				result = "Amazon_Billing_";
				break;

			default:
				result = "Billing_v3_";
		}

		return result;
	}

	//----------------------------------------------------------------------------

	private int getMethodCount()
	{
		return paymentMethodsHolder.getMethodCount();
	}

	//----------------------------------------------------------------------------

	private int getOptionCount(PaymentMethod method)
	{
		return paymentMethodsHolder.getOptionCount(method);
	}

	//----------------------------------------------------------------------------

	private void setMode(PaymentMode value)
	{
		// Options mode forgets only the option, and methods mode forgets both the option and the
		// method; any other mode keeps both.
		currentMode = value;

		switch (currentMode)
		{
			//---------------------------------------------------------------------------
			case PAYMENT_OPTIONS:
				selectedPaymentOption = null;
				break;

			//---------------------------------------------------------------------------
			case PAYMENT_METHODS:
				selectedPaymentOption = null;
				selectedPaymentMethod = null;
				break;
		}
	}

	//----------------------------------------------------------------------------

	private void handlePurchaseFailure()
	{
		purchaseInProgress = false;

		// with a single option in the selected method there is nothing else to choose
		if (selectedPaymentMethod != null && getOptionCount(selectedPaymentMethod) == 1)
		{
			// Only the Google provider defers the back step to onResume; every other provider
			// navigates back now.
			if (BaseApplication.getInstance().getBillingProvider() instanceof GoogleBillingProvider)
			{
				pendingBackNavigation = true; // wait for onResume to get the focus back, and continue
			}
			else
			{
				handleBackNavigation();
			}
		}
		else if (BuildConfig.purchaseTimeout != Integer.MAX_VALUE)
		{
			// With several options and purchaseTimeout at Integer.MAX_VALUE, the screen stays as
			// it is; otherwise it goes back.
			handleBackNavigation();
		}
	}

	//----------------------------------------------------------------------------

	private void handlePurchaseCancel()
	{
		// Requires selectedPaymentMethod to be set. Example: one option means back navigation,
		// which in options mode with one method closes the screen; several options redraw the
		// list.
		purchaseInProgress = false;

		// close the activity if only one option available?
		if (getOptionCount(selectedPaymentMethod) == 1)
		{
			handleBackNavigation();
		}
		else
		{
			showPaymentOptions(); // the tapped option closed them
		}
	}

	//----------------------------------------------------------------------------

	private void finishPurchaseFlow()
	{
		// Only a running purchase completes the pending billing transaction and closes the screen.
		// The flag is cleared in every case, so a repeated call does nothing.
		if (purchaseInProgress)
		{
			BaseApplication.getInstance().getBillingProvider().finishPendingTransaction();

			finish();
		}

		purchaseInProgress = false;
	}

	//----------------------------------------------------------------------------


	@Override
	final public boolean isControllerReady() { return true; }

	//----------------------------------------------------------------------------

    @Override
    public boolean tryShowPopup(PopupModel popupModel, boolean forceParallelView)
    {
		// While a purchase runs, every popup offered here is refused with false; otherwise the
		// base class decides.
		if (purchaseInProgress)
		{
			return false;
		}

    	return super.tryShowPopup(popupModel,forceParallelView);
    }

	//----------------------------------------------------------------------------

	public static BaseScreenController getSettings(BasePaymentsActivity screen)
	{
		// Each helper from here on only reads, writes or calls one private member, so classes
		// holding this screen can drive the flow without access to its internals.
		return screen.screenController;
	}

    //----------------------------------------------------------------------------

	public static ExpressCheckoutDialog setDialog(BasePaymentsActivity screen,ExpressCheckoutDialog dialog)
	{
		screen.expressCheckoutDialog = dialog;
		// Returns the dialog it stored, so callers can assign and use it in one expression.
		return dialog;
	}

	//----------------------------------------------------------------------------

	public static void reportPurchaseError(int methodCode, String reason)
	{
		logPurchaseError(methodCode, reason);
	}

	//----------------------------------------------------------------------------

	public static void routeInAppProblem(BasePaymentsActivity screen,InAppResult inAppResult)
	{
		screen.handleInAppProblem(inAppResult);
	}

	//----------------------------------------------------------------------------

	public static void routePurchaseMethods(BasePaymentsActivity screen, BaseMessage message)
	{
		screen.handlePurchaseMethods(message);
	}

	//----------------------------------------------------------------------------

	public static void routeProgressMessage(BasePaymentsActivity screen,String text)
	{
		screen.showProgressMessage(text);
	}

	//----------------------------------------------------------------------------

	public static boolean setWantsToRetry(BasePaymentsActivity screen,boolean value)
	{
		// Returns the stored value; handlePaymentProblem reads it to choose between a retry and an
		// alternative method.
		screen.wantsToRetry = value;

		return screen.wantsToRetry;
	}

	//----------------------------------------------------------------------------

	public static PaymentCallback getBillingProvider(BasePaymentsActivity screen)
	{
		// Returns the chooser callback stored by resolvePaymentMethods, or null before any chooser
		// and after dispose.
		return screen.billingProvider;
	}

	//----------------------------------------------------------------------------

	public static void notifyAmazonProblem(BasePaymentsActivity screen,String error)
	{
		screen.handleAmazonProblem(error);
	}

	//----------------------------------------------------------------------------

	public static boolean isMethodsReceived(BasePaymentsActivity screen)
	{
		return screen.methodsReceived;
	}

	//----------------------------------------------------------------------------

	public static void hideProgress(BasePaymentsActivity screen)
	{
		screen.hideProgressMessage();
	}

	//----------------------------------------------------------------------------

	public static PaymentMethod getSelectedPaymentMethod(BasePaymentsActivity screen)
	{
		return screen.selectedPaymentMethod;
	}

	//----------------------------------------------------------------------------

	public static void runPaymentOption(BasePaymentsActivity screen)
	{
		// Runs the same guarded purchase start as selectPaymentOption, using the option already
		// stored.
		screen.executePaymentOption();
	}

	//----------------------------------------------------------------------------

	public static void triggerBack(BasePaymentsActivity screen)
	{
		screen.handleBackNavigation();
	}

	//----------------------------------------------------------------------------

	public static int getPaymentCurrency(BasePaymentsActivity screen)
	{
		return screen.paymentCurrency;
	}

	//----------------------------------------------------------------------------

	public static OptionItem getSelectedOption(BasePaymentsActivity screen)
	{
		return screen.selectedPaymentOption;
	}

	//----------------------------------------------------------------------------

	public static String getServerPayload(BasePaymentsActivity screen)
	{
		return screen.serverPayload;
	}

	//----------------------------------------------------------------------------

	public static void triggerPurchaseFailure(BasePaymentsActivity screen)
	{
		screen.handlePurchaseFailure();
	}

	//----------------------------------------------------------------------------

	public static void triggerPurchaseCancel(BasePaymentsActivity screen)
	{
		screen.handlePurchaseCancel();
	}

	//----------------------------------------------------------------------------

	public static ExpressCheckoutDialog getDialog(BasePaymentsActivity screen)
	{
		return screen.expressCheckoutDialog;
	}

	//----------------------------------------------------------------------------

	public static String getLogTag()
	{
		return logTag;
	}

}
