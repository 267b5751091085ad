/*
 * Carries the outcome of an advertising-id lookup, holding the library's Info and an Exception
 * exactly as given, and reports ADVERTISER_ID_RETRIEVED as its kind.
 */
package alnovio;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdResult extends BaseMessage {
    
    public final AdvertisingIdClient.Info advertisingInfo;

    public final Exception error;

    public AdvertisingIdResult(AdvertisingIdClient.Info advertisingInfo, Exception error) {
        this.advertisingInfo = advertisingInfo;
        this.error = error;
    }

    @Override
    protected MessageKind getType() {
        return ClientEventType.ADVERTISER_ID_RETRIEVED;
    }

}
