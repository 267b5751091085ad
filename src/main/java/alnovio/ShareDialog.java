/*
 * Share popup on top of BaseOfferDialog, with a text field for the user's message, a share button
 * and a second button. The base class drives setup through the overridden hooks. calculateDimensions
 * fixes the window to dimension resources and derives the margins and gaps from that size.
 * setupViews caches remote button images, wires both buttons and applies styles. Several hooks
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
	protected void setupContentView()
	{
		setContentView( R.layout.share_popup_layout );
	}
	
	@Override
	protected void calculateDimensions()
	{
		super.calculateDimensions();
		// The host is cast to Activity to read resources, so it must be one.
		Resources res = ( (Activity) this.activity ).getResources();
		this.width = (int) res.getDimension( R.dimen.SharePopupBgWidth );
		this.height = (int) res.getDimension( R.dimen.SharePopupBgHeight );
		getWindow().setLayout( this.width, this.height );
		// E.g. a 600x400 popup gives a side margin of 120, a top margin of 48, a bottom margin of
		// 20 and an inner gap of 24.
		this.sideMargin = ( (int) ( 0.2D * this.width ) );
		this.selectedIndex = -1;
		this.topMargin = ( (int) ( 0.12D * this.height ) );
		this.bottomMargin = ( (int) ( 0.05D * this.height ) );
		// The top margin has a floor of 20, applied before the inner gap is taken, so the gap is
		// at least 10; e.g. a popup height of 100 gives 12, raised to 20, and a gap of 10.
		if ( this.topMargin < 20 )
		{
			this.topMargin = 20;
		}
		this.innerGap = ( (int) ( 0.5D * this.topMargin ) );
	}
	
	@Override
	protected void configureButton( Button button )
	{
		// A primary index of -1, as set for type 1011, keeps the base class from binding the
		// first button.
		if ( ( button == null ) || ( this.primaryIndex == -1 ) )
		{
			return;
		}
		super.configureButton( button );
	}
	
	@Override
	protected void applyButton( Button button )
	{
		if ( button == null )
		{
			return;
		}
		super.applyButton( button );
	}
	
	@Override
	protected void ensureViewsReady()
	{
		// The base arrangement runs only when both buttons and the background and sale images
		// were all set; otherwise the layout stays as inflated.
		if ( ( this.primaryButton == null ) || ( this.secondaryButton == null ) || ( this.backgroundImage == null ) || ( this.saleImage == null ) )
		{
			return;
		}
		super.ensureViewsReady();
	}
	
	@Override
	protected void applyLayoutByType()
	{
		switch ( this.model.type )
		{
			// Type 1011 gets no button indices, no icon (-1), and its own button bitmaps and text
			// gravities. All other types use the base settings.
			case 1011:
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
	protected void setTitle()
	{
		TextView title = (TextView) findViewById( R.id.Title );
		if ( title != null )
		{
			// A custom title wins; otherwise the localized SHARE_SUCCESS text is used. A layout
			// without a title view is left alone.
			if ( this.model.title != null )
			{
				title.setText( this.model.title );
			}
			else
			{
				title.setText( TelletiaPokerApplication.getInstance().getGameState().getLocalizedString( "SHARE_SUCCESS" ) );
			}
		}
	}
	
	@Override
	protected void setSubTitle()
	{
		// This hook and the three below skip the base step when the share layout has no such view.
		if ( !hasView( R.id.SubTitle ) )
		{
			return;
		}
		super.setSubTitle();
	}
	
	@Override
	protected void setDescription()
	{
		if ( !hasView( R.id.Desc ) )
		{
			return;
		}
		super.setDescription();
	}
	
	@Override
	protected void setSubText()
	{
		if ( !hasView( R.id.SubText ) )
		{
			return;
		}
		super.setSubText();
	}
	
	@Override
	protected void setIcon()
	{
		if ( !hasView( R.id.Icon ) )
		{
			return;
		}
		super.setIcon();
	}
	
	@Override
	protected void setupViews()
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
		if ( ( this.primaryButton == null ) || ( this.secondaryButton == null ) )
		{
			return;
		}
		configureButton( this.primaryButton );
		applyButton( this.secondaryButton );
	}
	
	private void cacheImages()
	{
		if ( this.popup == null )
		{
			return;
		}
		// Preloads the images of the popup's button with id 999 into the database cache, but only
		// when it has an image URL.
		OfferItem buttonElement = this.popup.findButton( 999 );
		if ( ( buttonElement == null ) || ( buttonElement.imageUrl == null ) )
		{
			return;
		}
		queueImageDownload( buttonElement.imageUrl, CacheMode.SAVE_TO_DB );
		queueImageDownload( buttonElement.pressedImageUrl, CacheMode.SAVE_TO_DB );
	}
	
	private void initSecondButton()
	{
		if ( this.model.getSecondButton() != null )
		{
			this.secondaryButton = ( (Button) findViewById( R.id.button2 ) );
			this.secondaryButton.setText( this.model.getSecondButton().label );
			this.secondaryButton.setBackgroundDrawable( this.secondaryState );
			this.secondaryButton.setOnClickListener( new ShareSuccessClickListener( this ) );
		}
		else
		{
			// Gone, so an unconfigured button takes no space.
			findViewById( R.id.button2 ).setVisibility( View.GONE );
		}
	}
	
	private void initFirstButton()
	{
		if ( this.model.getFirstButton() != null )
		{
			this.primaryButton = ( (Button) findViewById( R.id.button1 ) );
			String str = this.model.getFirstButton().label;
			// Text is set only when the config gives one; otherwise the layout's text stays.
			if ( str != null )
			{
				this.primaryButton.setText( str );
			}
			this.primaryButton.setOnClickListener( new ShareButtonClickListener( this ) );
		}
		else
		{
			findViewById( R.id.button1 ).setVisibility( View.GONE );
		}
	}
	
	final void shareWithFriends()
	{
		// Order: dismiss, then run the first button's action, then add the typed message and
		// execute the popup's request action, if there is one.
		dismiss();
		handleButtonClick( this.model.getFirstButton() );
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
			String urlKey = protocolAction.getParams();
			// The URL is stored under the action's key prefix plus "RequestUrl"; e.g. prefix "share"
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
		if ( ( this.primaryImage == null ) && ( this.model.getFirstButton() != null ) && ( this.model.getFirstButton().imageUrl != null ) )
		{
			queueImageDownload( this.model.getFirstButton().imageUrl, CacheMode.SAVE_TO_DB );
			queueImageDownload( this.model.getFirstButton().pressedImageUrl, CacheMode.SAVE_TO_DB );
		}
		if ( ( this.secondaryState == null ) && ( this.model.getSecondButton() != null ) )
		{
			if ( this.model.getSecondButton().imageUrl != null )
			{
				queueImageDownload( this.model.getSecondButton().imageUrl, CacheMode.SAVE_TO_DB );
				queueImageDownload( this.model.getSecondButton().pressedImageUrl, CacheMode.SAVE_TO_DB );
			}
			else
			{
				// A second button without an image gets a pressed-style state built from the
				// normal and pressed bitmap ids.
				this.secondaryState = new ButtonState( ButtonStateType.PRESSED, this.normalBgRes, this.pressedBgRes, true );
			}
		}
	}
	
	private boolean hasView( int id )
	{
		View view = findViewById( id );
		return view != null;
	}
}
