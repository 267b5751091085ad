package alnovio;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Interstitial ads shown after button actions (interstitial configs of type 2 register a
 * listener). show loads an ad and shows it once loaded; when it closes, or none loads, the
 * listeners are told and dropped, so the flow that waits for them goes on.
 */
public enum InterstitialManager {
	INSTANCE;

	private final List<InterstitialEvents> listeners = new CopyOnWriteArrayList<InterstitialEvents>();

	public void addListener(InterstitialEvents listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void show(Activity activity) {
		final InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				ad.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Logger.debug("InterstitialManager", "no interstitial loaded", errorCode);
				onClosed();
			}

			@Override
			public void onAdClosed() {
				onClosed();
			}
		});
		ad.loadAd(new AdRequest.Builder().build());
	}

	private void onClosed() {
		for (InterstitialEvents listener : listeners) {
			listeners.remove(listener);
			listener.onInterstitialClosed();
		}
	}
}
