package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * The Class TimedSalePopup.
 */
public class TimedSalePopup extends ExternalPurchaseConfig
{
	/** Until when to display the popup. */
	public long saleEndTime;

	/**
	 * Instantiates a new time sale popup.
	 *
	 * @param reader the reader
	 * @param prefix the prefix
	 * @throws ConfigException the config exception
	 */
	public TimedSalePopup(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		loadSaleEndTime(reader, prefix);		
	}

	/**
	 * Load the sale end time.
	 *
	 * @param reader the reader
	 * @param prefix the prefix
	 * @throws ConfigException the config exception
	 */
	private void loadSaleEndTime(ConfigReader reader, String prefix)
			throws ConfigException 
	{	
		// anchor the recurring sales to the limited sale data in case it exists
		if ( AppUtil.isLimitedSaleActive() ) 
		{
			LimitedTimeSale lts = (LimitedTimeSale)TelletiaPokerApplication.getData("LimitedTimeSaleData");
			// A type 2003 popup ends with an active type 1005 limited sale that has a positive end
			// time.
			if ( (lts != null) && (lts.type == 1005) && (type == 2003) && (lts.endTime > 0) )
			{
				saleEndTime = lts.endTime;
				return;
			}
		}
		
		// Otherwise the end is now plus SaleDuration; 60000 gives one minute from now.
		long duration = ExtraDataReader.readExtraLong(reader, prefix, "SaleDuration", false, -1L);			
		// When SaleDuration is absent or negative, saleEndTime stays 0 and isActive is false.
		if (duration >= 0)
			saleEndTime = duration + System.currentTimeMillis();
	}
		
	@Override
	public boolean isActive() 
	{
		return saleEndTime > System.currentTimeMillis();
	}
}
