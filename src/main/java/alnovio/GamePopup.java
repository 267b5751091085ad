package alnovio;

import com.telletia.holdem.protocol.dataobjects.SaleData;

import java.util.ArrayList;
import java.util.Map;

/**
 * The Class GamePopup.
 */
public class GamePopup extends Popup
{
    
    /** The origin of this popup. */
    public PopupOrigin          origin;
    
    /** The display time in ms. */
    public long					displayTime = 4000;
    
    /** Time in ms to wait before showing the secondary popup if available. */
    public int                  secondaryDelay  = -1;
    
    /** Time in ms to wait before showing the tertiary popup if available. */
    public int                  tertiaryDelay   = -1;
    
    /** The popup has nine patch BG. */
    public boolean 				hasNinePatchBg;
    
    /** The popup icon exists. */
    public boolean		        iconExists;
    
    /** The popup priority. */
    public int					priority2;
    
    /** The popup equality replacement flag. */
	public boolean replaceEqualPriority;
	
	/** Sale information if any. */
	public SaleData				saleData;
    
    /**
     * Internal popup constructor.
     */
    public GamePopup()
    {
        // Internal popups read no config, so displayTime stays at 4000 ms.
        super( MessageCode.GAME_POPUP );
        origin = PopupOrigin.Internal;
    }

    /**
     * Internal popup (1000) with a title and a text, as the menu builds when it sends a server
     * popup on to the table.
     */
    public GamePopup( String title, String text )
    {
        this();
        this.type = 1000;
        this.title = title;
        this.text = text;
    }
    
    /**
     * External (ie server) popup constructor.
     *
     * @param reader the reader
     * @param prefix the prefix
     * @throws ConfigException the config exception
     */
    public GamePopup( ConfigReader reader, String prefix ) throws ConfigException
    {
        super( reader, prefix );
        origin = PopupOrigin.External;
        // Without these keys there is no nine-patch background and an icon is assumed.
        hasNinePatchBg = reader.readBoolean( prefix + "BgNinePatch", false, false );
        iconExists = reader.readBoolean( prefix + "IconExists", false, true );
        // The defaults depend on type, which the base constructor set.
        priority2 = ExtraDataReader.readExtraInt( reader, prefix, "Priority", false, defaultPriority() );
        replaceEqualPriority = ExtraDataReader.readExtraBoolean( reader, prefix, "ReplaceEqualPriority", false, shouldReplaceEqualPriority() );
        loadDisplayTime(reader, prefix);
        // Sale information if exists
        switch (type)
		{
		case 2002 :
		case 2003 :
			// Only types 2002 and 2003 carry sale data.
			saleData = SaleData.fromPopup(this, true);
		}
        
        // The placeholder is filled once here, in a subtitle the sale has.
        if ((saleData != null) && (subtitle != null) && subtitle.contains("#Client_CreditsAmount#"))  
        {
        	// Credit-based sales show the formatted creditsAmount; other sales show creditsText.
        	String amount = (saleData.isCreditsBased) ? MoneyFormat.formatWithCommas(saleData.creditsAmount) : saleData.creditsText;
        	
        	subtitle = subtitle.replace("#Client_CreditsAmount#", amount);
        }
    }
    
    /**
     * Gets the default replace equal priority flag per popup type.
     */
    private boolean shouldReplaceEqualPriority() 
    {		
    	boolean ret = false;
		switch ( type )
		{
		case 1001 :
		case 2000 :
		case 2001 :
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
     * Gets the default pop-up stack priority per popup type.
     *
     * @return the int
     */
	private int defaultPriority() 
	{
		// 2001 gives 1, 1001 and 2000 give 2, the sales give 3, 2004 gives 4, and all other types
		// give MAX_VALUE.
		int ret = Integer.MAX_VALUE;
		
		switch (type)
		{
		case 1001 :
		case 2000 :
			ret = 2;
			break;
		case 2001 :
			ret = 1;
			break;
		case 2002 :
		case 2003 :
			ret = 3;
			break;
		case 2004 :
			ret = 4;
			break;
		}
		return ret;
	}

	/**
     * Loads the display time, with a default per popup type.
     *
     * @param reader the reader
     * @param prefix the prefix
     * @throws ConfigException the config exception
     */
	private void loadDisplayTime(ConfigReader reader, String prefix) throws ConfigException {
		// Types 1001 and 2000 to 2004 default to Long.MIN_VALUE; all other types default to 4000
		// ms.
		long ms = Long.MIN_VALUE;
		
		switch (type)
		{
			case 1001 :
			case 2000 :
			case 2001 :
			case 2002 :
			case 2003 :
			case 2004 :
				ms = Long.MIN_VALUE;
				break;
			default:
				ms = 4000;
				break;
		}
		
		displayTime = ExtraDataReader.readExtraLong(reader, prefix, "DisplayTime", false, ms);
	}

	public boolean isActive() {
		// Always true here; TimedSalePopup ties this to its end time.
		return true;
	}
	
	/**
	 * Collects the resource urls of this popup.
	 *
	 * @return the urls
	 */
	public ArrayList<String> getResourceUrls() 
	{
		ArrayList<String> urls = new ArrayList<String>();
		// Type 1000 gathers its background, image and the first button's images; the other game
		// types gather background and url; any other type gets an empty list.
		switch (type) 
		{
		case 1000:
			
			if( backgroundImageUrl != null )
				urls.add(backgroundImageUrl);
			if( imageUrl != null )
				urls.add(imageUrl);
			if( buttons != null && buttons[0] != null) 
			{	
				if( buttons[0].normalUrl != null )
					urls.add(buttons[0].normalUrl);
				if( buttons[0].pressedUrl != null )
					urls.add(buttons[0].pressedUrl);
			}
			break;
			
		case 1001 :
		case 2000 :
		case 2001 :
		case 2002 :
		case 2003 :
		case 2004 :
			
			if ( backgroundImageUrl != null )
				urls.add(backgroundImageUrl);
			if( url != null )
				urls.add(url);
			break;


		default:			
			break;
		}
		
		return urls;
	}

	
	/**
	 * Checks if is valid popup type.
	 *
	 * @param popup the popup
	 * @return true, if is valid popup type
	 */
	public static boolean isGamePopupType(PopupModel popup)
	{	
		boolean isValid = false;
		switch (popup.type)
		{
		case 1000 :
		case 1001 :
		case 2000 :
		case 2001 :
		case 2002 :
		case 2003 :
		case 2004 : isValid = true; break;	
			
		default : break;
		}
		
		return isValid;
	}
	
	
	
	// Applies updated prices to the subtitle
	@Override
	public void applyPrices(Map<String,PriceData> prices)
	{
		// The placeholder is replaced in place, so a later price update finds nothing to replace.
		if (saleData != null)
		{
			PriceData p = prices.get(saleData.sku);
			if (p != null && subtitle != null)
			{
				switch (type)
				{
					case 2002 : 
					{
						subtitle = subtitle.replace("#Client_Price#", p.getFormattedPrice());
						break;
					}
					case 2003 : 
					{
						subtitle = subtitle.replace("#Client_Price#", p.getFormattedPrice());
						break;				
					}
				}
			}
		}
	}

	@Override
	public String[] getSkuTitles()
	{
		// Only sale types report a SKU, namely the sale's; all other types return null, and the
		// SKU texts that Popup reads are ignored.
		String[] x = null;
		switch (type)
		{
			case 2002 : 
			case 2003 : 
			{
				if (saleData != null) x = new String[] {saleData.sku};
				break;				
			}
		}
		return x; 
	}
	
	@Override
	public MessageKind getPopupType() {
		return MessageCode.GAME_POPUP;
	}
}
