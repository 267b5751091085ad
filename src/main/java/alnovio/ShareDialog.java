/*
 * Share popup on top of BaseOfferDialog, with a text field for the user's message, a share button
 * and a second button. The base class drives setup through the overridden hooks. setupViews fixes
 * the window to dimension resources and derives margins and button sizes from that size.
 * setupButtons caches remote button images, wires both buttons and applies styles. Several hooks
 * skip the base step when the share layout lacks the view. Tapping share, or the keyboard's done
 * action, dismisses the dialog, runs the first button's action, then executes the popup's request
 * action with the typed text added as a "message" query parameter.
 */
package alnovio;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

public class ShareDialog
	extends BaseOfferDialog
{
	private EditText shareEditText;
	
	public ShareDialog( BaseActivity activity, Popup popup )
	{
		super( activity, popup );
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		initShareField();
	}
	
	private void initShareField()
	{
		this.shareEditText = ( (EditText) findViewById( R.id.ShareEditText ) );
		BalanceManager gameState = TelletiaPokerApplication.getInstance().getGameState();
		this.shareEditText.setHint( gameState.getLocalizedString( "SHARE_WITH_FRIENDS" ) );
		// The label goes with action id 0, while ShareEditorActionListener reacts only to action
		// id 6.
		this.shareEditText.setImeActionLabel( gameState.getLocalizedString( "SHARE" ), 0 );
		this.shareEditText.setOnEditorActionListener( new ShareEditorActionListener( this ) );
	}
	
	@Override
	protected void setContentLayout()
	{
		setContentView( R.layout.share_popup_layout );
	}
	
	@Override
	protected void setupViews()
	{
		super.setupViews();
		// The host is cast to Activity to read resources, so it must be one.
		Resources res = ( (Activity) this.activity ).getResources();
		this.popupWidth = (int) res.getDimension( R.dimen.SharePopupBgWidth );
		this.popupHeight = (int) res.getDimension( R.dimen.SharePopupBgHeight );
		getWindow().setLayout( this.popupWidth, this.popupHeight );
		// E.g. a 600x400 popup gives a horizontal margin of 120, a button height of 48, a button
		// margin of 20 and an icon size of 24.
		this.horizontalMargin = ( (int) ( 0.2D * this.popupWidth ) );
		this.defaultId = -1;
		this.buttonHeight = ( (int) ( 0.12D * this.popupHeight ) );
		this.buttonMargin = ( (int) ( 0.05D * this.popupHeight ) );
		// The button height has a floor of 20, applied before the icon size is taken, so icons are
		// at least 10; e.g. a popup height of 100 gives 12, raised to 20, and an icon of 10.
		if ( this.buttonHeight < 20 )
		{
			this.buttonHeight = 20;
		}
		this.iconSize = ( (int) ( 0.5D * this.buttonHeight ) );
	}
	
	@Override
	protected void bindFirstButton( Button button )
	{
		// A first button id of -1, as set for type 1011, keeps the base class from binding the
		// first button.
		if ( ( button == null ) || ( this.firstButtonId == -1 ) )
		{
			return;
		}
		super.bindFirstButton( button );
	}
	
	@Override
	protected void bindSecondButton( Button button )
	{
		if ( button == null )
		{
			return;
		}
		super.bindSecondButton( button );
	}
	
	@Override
	protected void arrangeViews()
	{
		// The base arrangement runs only when both buttons and the subtitle and description views
		// were all set; otherwise the layout stays as inflated.
		if ( ( this.firstButton == null ) || ( this.secondButton == null ) || ( this.subTitleView == null ) || ( this.descView == null ) )
		{
			return;
		}
		super.arrangeViews();
	}
	
	@Override
	protected void applyTypeSettings()
	{
		switch ( this.popupData.typeId )
		{
			// Type 1011 gets no button ids, a default index of -1, and its own style keys and
			// paddings. All other types use the base settings.
			case 1011:
				this.firstButtonId = -1;
				this.secondButtonId = -1;
				this.primaryKey = 66;
				this.secondaryKey = 67;
				this.primaryPadding = 79;
				this.secondaryPadding = 80;
				this.defaultIndex = -1;
				break;
			default:
				super.applyTypeSettings();
		}
	}
	
	@Override
	protected void setupTitle()
	{
		TextView title = (TextView) findViewById( R.id.Title );
		if ( title != null )
		{
			// A custom title wins; otherwise the localized SHARE_SUCCESS text is used. A layout
			// without a title view is left alone.
			if ( this.popupData.customTitle != null )
			{
				title.setText( this.popupData.customTitle );
			}
			else
			{
				title.setText( TelletiaPokerApplication.getInstance().getGameState().getLocalizedString( "SHARE_SUCCESS" ) );
			}
		}
	}
	
	@Override
	protected void setupSubTitle()
	{
		// This hook and the three below skip the base step when the share layout has no such view.
		if ( !hasView( R.id.SubTitle ) )
		{
			return;
		}
		super.setupSubTitle();
	}
	
	@Override
	protected void setupDescription()
	{
		if ( !hasView( R.id.Desc ) )
		{
			return;
		}
		super.setupDescription();
	}
	
	@Override
	protected void setupSubText()
	{
		if ( !hasView( R.id.SubText ) )
		{
			return;
		}
		super.setupSubText();
	}
	
	@Override
	protected void setupIcon()
	{
		if ( !hasView( R.id.Icon ) )
		{
			return;
		}
		super.setupIcon();
	}
	
	@Override
	protected void setupButtons()
	{
		// Order matters: cacheButtonIcons may create the second button's fallback state, which
		// initSecondButton then uses as the background. Styles are bound last, once both buttons
		// exist.
		cacheButtonIcons();
		initFirstButton();
		initSecondButton();
		cacheImages();
		applyButtonStyles();
	}
	
	private void applyButtonStyles()
	{
		// Styling is skipped entirely unless both buttons were configured.
		if ( ( this.firstButton == null ) || ( this.secondButton == null ) )
		{
			return;
		}
		bindFirstButton( this.firstButton );
		bindSecondButton( this.secondButton );
	}
	
	private void cacheImages()
	{
		if ( this.popup == null )
		{
			return;
		}
		// Preloads the images of the popup's button with id 999 into the database cache, but only
		// when it has an image URL.
		ActionUiElement buttonElement = this.popup.findButton( 999 );
		if ( ( buttonElement == null ) || ( buttonElement.imageUrl == null ) )
		{
			return;
		}
		loadBitmap( buttonElement.imageUrl, CacheMode.SAVE_TO_DB );
		loadBitmap( buttonElement.pressedImageUrl, CacheMode.SAVE_TO_DB );
	}
	
	private void initSecondButton()
	{
		if ( this.popupData.getSecondButton() != null )
		{
			this.secondButton = ( (Button) findViewById( R.id.button2 ) );
			this.secondButton.setText( this.popupData.getSecondButton().text );
			this.secondButton.setBackgroundDrawable( this.secondButtonState );
			this.secondButton.setOnClickListener( new ShareSuccessClickListener( this ) );
		}
		else
		{
			// 8 is View.GONE, so an unconfigured button takes no space.
			findViewById( R.id.button2 ).setVisibility( 8 );
		}
	}
	
	private void initFirstButton()
	{
		if ( this.popupData.getFirstButton() != null )
		{
			this.firstButton = ( (Button) findViewById( R.id.button1 ) );
			String str = this.popupData.getFirstButton().text;
			// Text is set only when the config gives one; otherwise the layout's text stays.
			if ( str != null )
			{
				this.firstButton.setText( str );
			}
			this.firstButton.setOnClickListener( new ShareButtonClickListener( this ) );
		}
		else
		{
			findViewById( R.id.button1 ).setVisibility( 8 );
		}
	}
	
	final void shareWithFriends()
	{
		// Order: dismiss, then run the first button's action, then add the typed message and
		// execute the popup's request action, if there is one.
		dismiss();
		handleButtonAction( this.popupData.getFirstButton() );
		if ( this.popup != null )
		{
			ProtocolAction protocolAction = this.popup.getRequestUrl();
			if ( protocolAction != null )
			{
				addShareMessage( protocolAction );
				protocolAction.createHandler( this.activity ).execute();
			}
		}
	}
	
	// Appends the typed text as the "message" parameter of the action's request URL.
	private void addShareMessage( ProtocolAction protocolAction )
	{
		// Nothing is added when there is no field or it is empty, so the request URL stays
		// unchanged.
		if ( ( this.shareEditText == null ) || ( this.shareEditText.getText() == null ) || ( this.shareEditText.getText().toString().isEmpty() ) )
		{
			return;
		}
		String str = this.shareEditText.getText().toString();
		try
		{
			ConfigReader config = protocolAction.getConfig();
			String urlKey = protocolAction.getUrlKey();
			// The URL is stored under the action's URL key plus "RequestUrl"; e.g. key "share"
			// reads and rewrites "shareRequestUrl" in the action's config. This all happens before
			// shareWithFriends creates the handler.
			String requestKey = urlKey + "RequestUrl";
			if ( ( config != null ) && ( urlKey != null ) )
			{
				String requestUrl = config.getString( requestKey, true );
				requestUrl = HttpUtils.appendQueryParam( requestUrl, "message", str );
				config.put( requestKey, requestUrl );
			}
		}
		catch ( ConfigException e )
		{
			// A config error is only logged, and the share still goes ahead without the message.
			Logger.logException( e, "Failed Parsing & Adding User's Share Message" );
		}
	}
	
	private void cacheButtonIcons()
	{
		// Button images are preloaded only when no state was set yet and the button has an image
		// URL.
		if ( ( this.firstButtonState == null ) && ( this.popupData.getFirstButton() != null ) && ( this.popupData.getFirstButton().imageUrl != null ) )
		{
			loadBitmap( this.popupData.getFirstButton().imageUrl, CacheMode.SAVE_TO_DB );
			loadBitmap( this.popupData.getFirstButton().pressedImageUrl, CacheMode.SAVE_TO_DB );
		}
		if ( ( this.secondButtonState == null ) && ( this.popupData.getSecondButton() != null ) )
		{
			if ( this.popupData.getSecondButton().imageUrl != null )
			{
				loadBitmap( this.popupData.getSecondButton().imageUrl, CacheMode.SAVE_TO_DB );
				loadBitmap( this.popupData.getSecondButton().pressedImageUrl, CacheMode.SAVE_TO_DB );
			}
			else
			{
				// A second button without an image gets a pressed-style state built from the
				// primary and secondary keys.
				this.secondButtonState = new ButtonState( ButtonStateType.PRESSED, this.primaryKey, this.secondaryKey, true );
			}
		}
	}
	
	private boolean hasView( int id )
	{
		View view = findViewById( id );
		return view != null;
	}
}
