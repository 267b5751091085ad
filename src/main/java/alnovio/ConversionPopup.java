package alnovio;

/**
 * The Class ConversionPopup.
 */
public class ConversionPopup extends Popup {
	
	/** The base url. */
    public String baseUrl;
    
    /** The page1 url. */
    public String page1Url;
    
    /** The page2 url. */
    public String page2Url;
    
    /** The info url. */
    public String infoUrl;
    
    /** The next normal url. */
    public String nextNormalUrl;
    
    /** The next pressed url. */
    public String nextPressedUrl;
    
    /** The convert normal url. */
    public String convertNormalUrl;
    
    /** The convert pressed url. */
    public String convertPressedUrl;
    
    /** The play now normal url. */
    public String playNowNormalUrl;
    
    /** The play now pressed url. */
    public String playNowPressedUrl;
    
    /** Joins the base and a relative path; an absent path stays null. */
    private static String joinUrl(String base, String path) {
        return path == null ? null : base + path;
    }
    
    /**
	 * Instantiates a new conversion popup.
	 */
    public ConversionPopup(){
    	
    }
    
    /**
	 * Instantiates a new conversion popup.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
    public ConversionPopup(ConfigReader reader, String prefix) throws ConfigException {
        super(reader, prefix);

        // A missing Url gives an empty base, so the paths below are used as they are.
        baseUrl = reader.readString(prefix + "Url", false,"");
        // Each URL is the base followed by a relative path; base "img/" with "p1.png" gives
        // "img/p1.png".
        page1Url = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.Page1Url", false, null));
        page2Url = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.Page2Url", false, null));
        infoUrl = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.InfoUrl", false, null));
        nextNormalUrl = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.ButtonNextNormalUrl", false, null));
        nextPressedUrl = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.ButtonNextPressedUrl", false, null));
        convertNormalUrl = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.ButtonConvertNormalUrl", false, null));
        convertPressedUrl = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.ButtonConvertPressedUrl", false, null));
        playNowNormalUrl = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.ButtonPlayNowNormalUrl", false, null));
        playNowPressedUrl = joinUrl(baseUrl, ExtraDataReader.readExtraString(reader, prefix, "Conversion.ButtonPlayNowPressedUrl", false, null));

        // Overrides any OrderIndex the base read. Lower indexes compare first, so no other index
        // sorts ahead of this one.
        orderIndex = Integer.MIN_VALUE;
    }    
}
