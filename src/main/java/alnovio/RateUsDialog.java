/*
 * Shows a rate-the-app popup at most once per app version, unless the popup setting forces it. It
 * has four image buttons whose click listeners call back into this dialog. setupViews sizes the
 * three face buttons and the close button from the background image's layout size and binds the
 * listeners. Each listener first asks performOption to run the configured action for its button
 * index (0 happy, 1 OK, 2 not good, 3 close) and falls back to its own behaviour when none runs.
 * When show decides to skip, the setting is marked as actioned and skipped instead.
 */
package alnovio;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

public class RateUsDialog
	extends PopupDialog
{
	private ImageView rateUsBg;
	private LinearLayout buttonsLayout;
	private ImageButton closeButton;
	/**
	 * Popup configuration from the caller. It is returned as this dialog's message and is read for
	 * forceShowPopup and the per-button actions.
	 */
	private ForceShowPopupSetting dialogData;
	private ImageButton happyImage;
	private TextView happyText;
	private ImageButton okImage;
	private TextView okText;
	private ImageButton notGoodImage;
	private TextView notGoodText;
	
	@Override
	public BaseMessage getMessage()
	{
		return getDialogData();
	}
	
	public RateUsDialog( Activity activity, ForceShowPopupSetting popupSetting )
	{
		super( activity, R.style.CustomDialog );
		this.dialogData = popupSetting;
	}
	
	@Override
	protected void setupViews()
	{
		initDialogViews();
		bindListeners();
	}
	
	@Override
	public void show()
	{
		// The current app version is recorded before showing, so a later call with the same
		// version and no force flag is skipped.
		if ( shouldShowRateUs() )
		{
			String str = String.valueOf( AppUtils.getAppVersion() );
			PreferenceStore.INSTANCE.putString( "RateUsShownForVersion", str );
			
			super.show();
			
			ViewHelper.trackRateUsShown();
		}
		else
		{
			// When skipped, the dialog never appears, but the setting is still flagged as actioned
			// and skipped, and it is reported closed so the popups after it show.
			getDialogData().actionTaken = true;
			getDialogData().skipped = true;
			reportClosed();
		}
	}
	
	private void initDialogViews()
	{
		this.rateUsBg = ( (ImageView) findViewById( R.id.rateUsBg ) );
		// Sizes come from the background's layout params, not its measured size, so the layout
		// must give fixed pixel values. The MATCH_PARENT and WRAP_CONTENT constants are negative.
		int w = this.rateUsBg.getLayoutParams().width;
		int h = this.rateUsBg.getLayoutParams().height;
		
		this.happyImage = ( (ImageButton) findViewById( R.id.rateUsHappyImage ) );
		ViewGroup.LayoutParams happyParams = this.happyImage.getLayoutParams();
		// Each face button is square, with a side of 29.9% of the background width; e.g. a
		// 500-pixel width gives (int)(500 * 0.299) = 149.
		int justHeight = (int) ( w * 0.299F );
		happyParams.height = justHeight;
		happyParams.width = justHeight;
		this.happyText = ( (TextView) findViewById( R.id.rateUsHappyText ) );
		this.happyText.setText( TelletiaPokerApplication.getInstance().getGameState().getLocalizedString( "RATE_US_HAPPY" ) );
		
		this.okImage = ( (ImageButton) findViewById( R.id.rateUsOkImage ) );
		ViewGroup.LayoutParams okParams = this.okImage.getLayoutParams();
		justHeight = (int) ( w * 0.299F );
		okParams.height = justHeight;
		okParams.width = justHeight;
		this.okText = ( (TextView) findViewById( R.id.rateUsOkText ) );
		this.okText.setText( TelletiaPokerApplication.getInstance().getGameState().getLocalizedString( "RATE_US_OK" ) );
		
		this.notGoodImage = ( (ImageButton) findViewById( R.id.rateUsNotGoodImage ) );
		ViewGroup.LayoutParams notGoodParams = this.notGoodImage.getLayoutParams();
		justHeight = (int) ( w * 0.299F );
		notGoodParams.height = justHeight;
		notGoodParams.width = justHeight;
		this.notGoodText = ( (TextView) findViewById( R.id.rateUsNotGoodText ) );
		this.notGoodText.setText( TelletiaPokerApplication.getInstance().getGameState().getLocalizedString( "RATE_US_NOT_GOOD" ) );
		
		this.buttonsLayout = ( (LinearLayout) findViewById( R.id.rateUsButtonsLayout ) );
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this.buttonsLayout.getLayoutParams();
		// The button row starts 8% of the background height below the top; e.g. a height of 400
		// gives 32.
		marginParams.topMargin = ( (int) ( 0.08D * this.rateUsBg.getLayoutParams().height ) );
		
		this.closeButton = ( (ImageButton) findViewById( R.id.rateUsCloseButton ) );
		marginParams = (ViewGroup.MarginLayoutParams) this.closeButton.getLayoutParams();
		// The close button is inset 4% of the width from the right and 11% of the height from the
		// top; e.g. a width of 500 gives a right margin of 20.
		marginParams.rightMargin = ( (int) ( 0.04F * w ) );
		marginParams.topMargin = ( (int) ( 0.11F * h ) );
	}
	
	private void bindListeners()
	{
		this.happyImage.setOnClickListener( new RateUsHappyClickListener( this ) );
		this.okImage.setOnClickListener( new RateUsOkClickListener( this ) );
		this.notGoodImage.setOnClickListener( new RateUsNotGoodClickListener( this ) );
		this.closeButton.setOnClickListener( new RateUsCloseClickListener( this ) );
	}
	
	@Override
	protected void setContentLayout()
	{
		setContentView( R.layout.rate_us_layout );
	}
	
	public ForceShowPopupSetting getDialogData()
	{
		return this.dialogData;
	}
	
	@Override
	public void onBackPressed()
	{
		// Back behaves exactly like tapping close, so it goes through option 3, the dismiss and
		// the close tracking.
		this.closeButton.performClick();
	}
	
	final ActionHandler buildMarketLink()
	{
		// The owner activity is cast to ScreenHost, so the dialog must be owned by one.
		return new ProtocolAction( OverlayType.LinkToMarket.name() ).createHandler( (ScreenHost) getOwnerActivity() );
	}
	
	final void finishRating()
	{
	}
	
	final void logClose()
	{
		ViewHelper.trackRateUsChoice( "close" );
	}
	
	private boolean shouldShowRateUs()
	{
		String last = PreferenceStore.INSTANCE.getString( "RateUsShownForVersion" );
		// Shows when no version was recorded, when the setting forces it, or when the recorded
		// version differs from the current one.
		return ( last == null ) || ( this.dialogData.forceShowPopup ) || ( !String.valueOf( AppUtils.getAppVersion() ).equals( last ) );
	}
	
	// Runs the configured action of the given button, if it has one.
	final boolean performOption( int optionIndex )
	{
		// The order of the checks matters: the length check guards the index, and the null check
		// guards createHandler. A handler is created once for this check and again to execute it.
		// E.g. with three configured buttons, index 3 gives false, so the listener's fallback
		// runs.
		boolean actionTaken = ( this.dialogData.getButtons().length > optionIndex ) && ( this.dialogData.getButtons()[ optionIndex ] != null ) && ( this.dialogData.getButtons()[ optionIndex ].createHandler( (ScreenHost) getOwnerActivity() ) != null ) && ( !this.dialogData.hasNoAction( optionIndex ) );
		if ( actionTaken )
		{
			this.dialogData.getButtons()[ optionIndex ].createHandler( (ScreenHost) getOwnerActivity() ).execute();
		}
		return actionTaken;
	}
}
