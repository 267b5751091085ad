package alnovio;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * The player's social network as the gifts screen uses it: whether a network is connected
 * (1 = Facebook, the only one requests go through) and app requests (a gift invitation with its
 * data) sent to friends there, through the app's FacebookManager. Failures reach the listener.
 */
public class SocialNetwork {

	public static final int FACEBOOK = 1;

	private static SocialNetwork instance;


	private SocialNetwork(Context context) {
	}

	public static synchronized SocialNetwork getInstance(Context context) {
		if (instance == null) {
			instance = new SocialNetwork(context);
		}
		return instance;
	}

	/** Whether the player's account is connected with the network. */
	public static boolean isEnabled(int network) {
		return network == FACEBOOK && DeviceUtils.isLinked(FACEBOOK);
	}

	/** Sends an app request with the given data to the friends with these network ids. */
	public void sendRequest(String title, String message, List<String> recipientIds, String data, ErrorListener listener) {
		Bundle extra = null;
		if (data != null) {
			extra = new Bundle();
			extra.putString("data", data);
		}
		SocialLoginManager.getInstance().getFacebookManager().inviteFriends(title, message, null, extra, recipientIds, null, listener);
	}
}
