package alnovio;

/**
 * The Class LimitedTimeSale.
 */
public class LimitedTimeSale extends SaleDialogModel
{
	/** Duration of the sale. */
    public long saleDuration;
    public boolean tickerEnable;
    
    /** When it ends - absolute time. */
    public long endTime;
    
    /**
     * Instantiates a config based limited time sale.
     *
     * @param reader the reader
     * @param prefix the prefix
     * @throws ConfigException the config exception
     */
    public LimitedTimeSale(ConfigReader reader, String prefix) throws ConfigException 
    {
		super(reader, prefix);
		// SaleDuration is required, and the end time is fixed at parse time; 3600000 gives one
		// hour after construction.
		saleDuration = ExtraDataReader.readExtraLong( reader, prefix, "SaleDuration", true, -1L );		
		// The ticker is on unless TickerEnable says otherwise.
		tickerEnable = ExtraDataReader.readExtraBoolean( reader, prefix, "TickerEnable", false, true );
		endTime = System.currentTimeMillis() + saleDuration;
	}
}
