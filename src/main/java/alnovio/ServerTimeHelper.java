package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class ServerTimeHelper {

    /**
     * Reads the long value stored under prefix + key and adds the server
     * time offset to it.
     *
     * @param optionalDefault optional default value, only the first one is used
     *
     * @return the server time adjusted value
     */
    public static long getServerAdjustedValue(ConfigReader config, String prefix, String key, boolean mandatory, long ... optionalDefault) throws ConfigException {
    	// Boxed so a missing default differs from a default of zero; only the first extra argument
    	// is read.
    	Long optDefault = null;
    	if(optionalDefault != null && optionalDefault.length > 0) {
    		optDefault = optionalDefault[0];
    	}
    	
    	long value = optDefault != null ? config.getLong(prefix + key, mandatory, optDefault) : 
            config.getLongValue(prefix + key, mandatory);
    	// Adds the server offset, e.g. value 1,000 with offset 250 gives 1,250.
    	long currentTime = value + TelletiaPokerApplication.getInstance().getGameState().getServerTimeOffset();
        return currentTime;
    }
}
