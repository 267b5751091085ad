package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * The Class Popup.
 */
public class Popup extends PopupModel
{
	
	/** The pop up button. */
	public ProtocolAction popupButton;
	// #PoppupDynamicBg start
	public String pressedBgUrl;

	// #PoppupDynamicBg end
	/** Unused. */
	private final int		reserved = 0;
	
	/** The config reader kept for re-reading. */
	private ConfigReader	config;
	
	/** The prefix kept for re-reading. */
	private String			prefix;
	
	/** The style. */
	public Style			style;
	
	/** The pop up timing data. */
	public Hashtable<Integer,PopupTiming> popupTimingData;
	
	/** The next popup delay. */
	public long				nextPopupDelay;
	
	/** The order Index. */
	public int				orderIndex;
	
	/** The url */
	// optional url for the popup
	public String			url;
	
	/** The Resize By Bg */
	public boolean			resizeByBg;
	
	/** The Resize ActionBtns */
	public boolean			resizeActionBtns;	
	
	/** The pop up current prices . */
	public SkuText			titleSku;
	public SkuText			subtitleSku;
	public SkuText			descriptionSku;
	public boolean			localizePrices;
	
	/** The request url action. */
	private ProtocolAction	requestAction;
	
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopupRecord#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo( Object obj )
	{
		// obj must be a PopupModel.
		return compare( (PopupModel)obj );
	}
	
	/**
	 * Instantiates a new popup.
	 */
	public Popup()
	{
	}
	
	/**
	 * Instantiates a new popup.
	 * 
	 * @param type
	 *            the type
	 */
	public Popup( MessageKind type )
	{
		super( type );
	}
	
	/**
	 * Instantiates a new popup.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public Popup( ConfigReader reader, String prefix ) throws ConfigException
	{
		super( reader, prefix );
		// Kept so that getConfig and getPrefix can re-read the same node later.
		this.config = reader;
		this.prefix = prefix;
		tag = reader.readString( prefix + "Identifier", false );
		ArrayList<ExtraDataEntry> styles = ExtraDataReader.readExtraDataList( reader, prefix, "Style" );
		
		// get the default style
		if( styles != null )
		{
			// Only the first style is used, and its background replaces backgroundImageUrl only
			// when non-null.
			style = (Style)styles.get( 0 );
			if( (style != null) && (style.backgroundUrl != null) )
				backgroundImageUrl = style.backgroundUrl;
		}
		
		ArrayList<ExtraDataEntry> mlist = ExtraDataReader.readExtraDataList(reader, prefix, "PopupTimingData");
		if( mlist != null )
		{
			popupTimingData = new Hashtable<Integer,PopupTiming>();
			for( Object target : mlist )
			{
				PopupScreenTiming item = (PopupScreenTiming)target;
				// Keyed by screen id, so a later entry for the same screen replaces an earlier
				// one.
				popupTimingData.put( item.screenId, item.timing );
			}
		}
		
		// The defaults are the base's current values, so absent keys keep them.
		setDismissible( ExtraDataReader.readExtraBoolean( reader, prefix, "IsCancelable", false, super.isDismissible() ) );
		setVisible( reader.readBoolean( prefix + "CloseButtonEnabled", false, super.isVisible() ) );
		
		nextPopupDelay = ExtraDataReader.readExtraLong(reader, prefix, "NextPopupDelay", false, TelletiaPokerApplication.getInstance().getGameState().getGameSettings().defaultNextPopupDelay);
		// Without OrderIndex the popup sorts after any popup with an explicit index.
		orderIndex = reader.readInt( prefix +"OrderIndex", false, Integer.MAX_VALUE );
		 
		this.url = reader.readString( prefix +"Url", false );
		
		// Button types 1007, 1010 and 1011 default to resizing by background and not resizing
		// action buttons; other types default the other way.
		this.resizeByBg = ExtraDataReader.readExtraBoolean( reader, prefix, "ResizeByBg", false, isButtonPopupType(type) );
		this.resizeActionBtns = ExtraDataReader.readExtraBoolean( reader, prefix, "ResizeActionBtns", false, !isButtonPopupType(type) );
		
		// Each stays null unless its text carries a SKU that AppUtil.extractSku finds.
		titleSku = loadLocalizedText(reader, prefix, "TitleWithSKU");
		subtitleSku = loadLocalizedText(reader, prefix, "SubtitleWithSKU");
		descriptionSku = loadLocalizedText(reader, prefix, "DescriptionWithSKU");
		
		GameSettingsData settings = TelletiaPokerApplication.getInstance().getGameState().getGameSettings();
		// Without settings, prices are not localized by default.
		localizePrices = ExtraDataReader.readExtraBoolean(reader, prefix, "LocalizePrices", false, settings != null ? settings.localizePricesDefault : false);
		
		// Depends on type, which the base constructor sets.
		loadPressedPopup(reader, prefix);
		
		requestAction = ProtocolAction.fromProtocol( reader, prefix, "RequestUrl" );
	}
	
	private boolean isButtonPopupType( int type ) {
		switch (type) 
		{
			case 1007 :
			case 1010 :
			case 1011 :
				return true;			
			default:
				break;
		}
		return false;
	}

// #PoppupDynamicBg start	
	/**
	 * Loads the popup button and the pressed background url for dynamic background popups.
	 * @param reader
	 * @param prefix
	 * @throws ConfigException
	 */
	private void loadPressedPopup(ConfigReader reader, String prefix )
			throws ConfigException {
		// set pressedBgUrl only for dynamic background popups
		if (this.type == 1010) 
		{
			ExtraDataFactory creator = (ExtraDataFactory) ProtocolRegistry
					.getInstance().getFactory();
			this.popupButton = creator.readActionOptional(reader, prefix, false);
			if (this.popupButton == null) {
				// Type 1010 therefore always ends up with a popupButton.
				this.popupButton = creator.createAction(ButtonStyle.DEFAULT);
			}
			this.pressedBgUrl = reader.readString(prefix + "PressedPopupBgUrl",
					false);
		}
	}
// #PoppupDynamicBg end


	private SkuText loadLocalizedText(ConfigReader reader, String prefix, String node) throws ConfigException
	{
		String value =  reader.readString(prefix + node, false);
		if (value != null) {
			String sku = AppUtil.extractSku(value);
			if (sku != null) {
				return new SkuText(this,sku,value);
			}
		}
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see alnovio.PopupModel#ensureDefaultButton()
	 */
	@Override
	protected void ensureDefaultButton()
	{
		// Emptiness is taken before super may add a default button, and the 1011 and 1012 branches
		// depend on that earlier state.
		boolean isEmpty = buttons == null || buttons.length == 0 ? true : false;
		
		// Type 1010 gets a default button only when it has something besides a single close
		// button.
		if( (this.type != 1010 )|| hasValidButtons())
			{
			super.ensureDefaultButton();
			
			// clean the label if it was assigned on previous step
			if( this.type == 1011 && isEmpty ){
				// Type 1011 keeps the default button but with a blank label.
				buttons[0].label = "";
			}
			if (this.type == 1012 && isEmpty ){
				BalanceManager gs = TelletiaPokerApplication
						.getInstance().getGameState();

				// Type 1012 gets a "GET_NOW" label and an action that opens screen 3.
				buttons[0].label = gs.getString("GET_NOW");
				// default action opens screen 3
				ClickAction storeAction = ActionRegistry
						.getInstance().getFactory()
						.createFromEnum(ButtonActionType.Screen, 1);
				storeAction.setParam("ScreenDest",
						String.valueOf(3));
				buttons[0].action = storeAction;
			}
				
		}
	}

	/**
	 * Checks whether there are buttons other than a single close button.
	 * 
	 * @return true, if successful
	 */
	private boolean hasValidButtons() 
	{
		boolean isEmpty = buttons == null || buttons.length == 0 ? true : false;
		// The close button has id 999, and buttons[0] must be an OfferItem here.
		boolean hasCloseButton = (buttons != null 
				&& buttons.length == 1 && ((OfferItem)buttons[0]).id ==  999) ? true : false;
		boolean ret = (isEmpty || hasCloseButton) ? false : true; 
		
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see alnovio.PopupModel#getFirstButton()
	 */
	@Override
	public PopupButton getFirstButton()
	{
		// A button with id 0 is preferred over the base's first button.
		OfferItem button0 = findButton( 999 );
		
		PopupButton ret = findButton( 0 );
		if( ret == null )
			ret = super.getFirstButton();
		
		// A close button chosen as first is replaced by a new default OK button.
		if (ret == button0 && ret != null) {
			String btnText = BaseApplication.getApplication().getStringTable().getString(
					"BUTTON_OK");
			ret  = ProtocolRegistry.getInstance().getFactory()
					.createButton(ButtonStyle.DEFAULT, btnText);
		}
		return ret;

	}
	
	/*
	 * (non-Javadoc)
	 * @see alnovio.PopupModel#getSecondButton()
	 */
	@Override
	public PopupButton getSecondButton()
	{	
		OfferItem button0 = findButton( 999 );
		
		PopupButton ret = findButton( 1 );
		if( ret == null )
			ret = super.getSecondButton();
		
		// avoid duplicating close button
		if( ret == button0){
			// The second slot is left empty rather than showing the close button twice.
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Find button.
	 * 
	 * @param index
	 *            the index
	 * @return the offer item
	 */
	// find a button by its id
	public OfferItem findButton( int index )
	{
		// Returns the first OfferItem with the given id, skips other button kinds, and returns
		// null when none matches or there are no buttons.
		OfferItem ret = null;
		
		if( buttons != null )
		{
			PopupButton btns[] = buttons;
			int nCount = btns.length;
			
			for( int i = 0; i < nCount; i++ )
			{
				PopupButton b = btns[i];
				if( b instanceof OfferItem )
				{
					OfferItem item = (OfferItem)b;
					
					if( index == item.id )
					{
						ret = item;
						break;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Checks for no action.
	 * 
	 * @param index
	 *            the index
	 * @return true, if successful
	 */
	public boolean hasNoAction( int index )
    {
        // index must be in range, and the button's action must be non-null.
        return getButtons()[index] != null && getButtons()[index].action.getTarget() == null;
    }
	
	/**
	 * On action.
	 * 
	 * @param cxt
	 *            the cxt
	 */
	public void onAction( PopupContext cxt )
	{
		// Always acts on the first button, so buttons must be non-empty.
		PopupButton b0 = buttons[0];
		
		ButtonStyle style = b0.resolveStyle( cxt );
		
		style.performClick();
	}
	
	/**
	 * Sets the button action.
	 * 
	 * @param index
	 *            the index
	 * @param action
	 *            the action
	 */
	public void setButtonAction( int index, ButtonStyle action )
	{
	    // Index 2 sets owner instead of a button; any other index wraps the style in a click
	    // action.
	    if( index == 2 )
	    {
	    	owner = action;
	    }
	    else
	    {
	        buttons[index].action = ProtocolRegistry.getInstance().getFactory().createClickAction( action );
	    }	
	}
	
	// full ordering only displayable popups
	/*
	 * (non-Javadoc)
	 * @see alnovio.PopupModel#compare(alnovio.PopupModel)
	 */
	@Override
	public int compare( PopupModel dataToCompare ) 
    {
    	int ret = 0;
    	
    	// A record that AppUtil.isRecordValid accepts sorts before one it rejects.
    	boolean valid = AppUtil.isRecordValid(this);
    	boolean peerValid = dataToCompare instanceof Popup && AppUtil.isRecordValid((Popup)dataToCompare);
    	if (valid != peerValid)
        {
            ret = valid ? -1 : 1;
        }
        else
        {
        	int peerIndex = Integer.MAX_VALUE;
        	// A non-Popup peer counts as MAX_VALUE; orderIndex 3 against 5 gives -1.
        	if( dataToCompare instanceof Popup )
        		peerIndex = ((Popup)dataToCompare).orderIndex;
            
        	ret = this.orderIndex < peerIndex ? -1 : this.orderIndex > peerIndex ? 1 : 0;            
        }
    	
    	return ret;
    }
	
	/**
	 * Gets the config reader.
	 * 
	 * @return the config reader
	 */
	public ConfigReader getConfig(){
		return config;
	}
	
	/**
	 * Gets the prefix
	 * 
	 * @return the prefix
	 */
	public String getPrefix(){
		return prefix;
	}
	
	/**
	 * Gets the requestUrl
	 * 
	 * @return the requestUrl
	 */
	public ProtocolAction getRequestUrl(){
		return requestAction;
	}
	
	
	public String[] getSkuTitles()
	{
		ArrayList<String> skus = new ArrayList<String>(); 
		if (titleSku != null)
			skus.add(titleSku.getKey());
		
		if (subtitleSku != null)
			skus.add(subtitleSku.getKey());
		
		if (descriptionSku != null)
			skus.add(descriptionSku.getKey());
		
		// Returns null rather than an empty array when there is no SKU text.
		return skus.size() > 0 ?  skus.toArray(new String[skus.size()]) : null;
	}
	
	/**
	 * Called to indicate the latest price information relevant to this record.
	 * 
	 * @param prices
	 *            new price list
	 */
	public void applyPrices( Map<String,PriceData> prices )
	{
		applyPrice(titleSku, prices);  
		applyPrice(subtitleSku, prices);
		applyPrice(descriptionSku, prices);
	}
	
	private static void applyPrice(SkuText sku, Map<String,PriceData> prices) 
	{
		if (sku != null)
		{
			// prices must be non-null; a SKU with no price leaves its text unchanged.
			PriceData p = prices.get(sku.getKey());
			if (p != null)
				sku.setValue(p.getFormattedPrice());
		}
	}
	
}
