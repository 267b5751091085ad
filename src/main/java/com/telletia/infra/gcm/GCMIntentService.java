/*
 * Turns one intent's config text into at most one posted notification: onHandleIntent parses the
 * text and builds a NotificationConfig under the given prefix, then showNotification builds and
 * posts it. Every notification is posted under the same id.
 */
package com.telletia.infra.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import alnovio.ConfigException;
import alnovio.ConfigReader;
import alnovio.Logger;
import alnovio.NotificationConfig;

/**
 * The app's notification service. The timed-bonus alarm (TimedBonus) starts it with the whole
 * bonus frame ("TimedNotificationSTKey", ConfigReader text) and the prefix of its notification
 * ("TimedNotificationPrefixKey"); it shows that notification, which opens the app's launcher with
 * the action "<package>.STARTED_FROM_GCM".
 */
public class GCMIntentService extends IntentService {

	public static final String EXTRA_CONFIG = "TimedNotificationSTKey";
	public static final String EXTRA_PREFIX = "TimedNotificationPrefixKey";
	private static final String CHANNEL_ID = "timed_bonus";
	private static final int NOTIFICATION_ID = 1;

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Without the config text there is nothing to parse, so the intent is dropped silently.
		if (intent == null || intent.getStringExtra(EXTRA_CONFIG) == null) {
			return;
		}
		NotificationConfig config;
		try {
			ConfigReader reader = ConfigReader.parse(intent.getStringExtra(EXTRA_CONFIG));
			String prefix = intent.getStringExtra(EXTRA_PREFIX);
			// A missing prefix is passed on as an empty string rather than null.
			config = new NotificationConfig(this, reader, prefix != null ? prefix : "");
		} catch (ConfigException e) {
			// A failure while parsing or reading is logged and the intent is dropped, so no
			// notification is shown.
			Logger.error(this, "bad timed notification", e);
			return;
		}
		// A disabled config, or one without a title, shows nothing; the message may still be null
		// or empty.
		if (!config.isEnabled() || config.getTitle() == null) {
			return;
		}
		showNotification(config.getTitle(), config.getMessage());
	}

	private void showNotification(String title, String message) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (manager == null) {
			return;
		}
		Notification.Builder builder;
		// From API 26 a notification needs a channel. Creating a channel that already exists only
		// updates its name, here to the current title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// Falls back to a platform icon when the app declares none (icon id 0), because a
		// notification must have a small icon.
		int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon
				: android.R.drawable.stat_notify_chat;
		builder.setSmallIcon(icon).setContentTitle(title).setAutoCancel(true);
		if (message != null && !message.isEmpty()) {
			builder.setContentText(message);
		}
		// Without a launch intent, the notification is posted with no tap action.
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launch != null) {
			launch.setAction(getPackageName() + ".STARTED_FROM_GCM");
			// FLAG_IMMUTABLE is required for PendingIntents from API 31. FLAG_UPDATE_CURRENT
			// updates an existing pending intent with request code 0 instead of adding another.
			builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		// The fixed id means each new timed notification replaces the one still shown.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
