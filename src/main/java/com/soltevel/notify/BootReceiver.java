/*
 * Handles two kinds of broadcast. A boot broadcast only re-arms the daily alarm through
 * Notifications.scheduleNotification. Any other intent, such as the alarm's own broadcast, posts
 * one notification naming a randomly picked book. Tapping it starts ASplash with the picked index
 * as a decimal string in the "code" extra, which Notifications later parses.
 */
package com.soltevel.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltevel.config.QPConfig;
import com.soltevel.config.R;
import com.soltevel.launch.ASplash;

import java.util.Random;

// Schedules the daily notification again after boot, and posts it when the daily alarm rings
public class BootReceiver extends BroadcastReceiver {

	/**
	 * A fixed id, so each post replaces the previous daily notification instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarm's intent is built with only a component and no action, so it falls through to
		// the posting code below.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			Notifications.scheduleNotification(context);
			return;
		}
		// a book picked at random, opened by the notification's tap
		Random random = new Random();
		// Two random steps. With 3 rows of 5 titles, nextInt(3) might give row 1 and nextInt(5)
		// then index 4. Only the inner index goes into the intent, not the row.
		String[] titles = QPConfig.RandPick[random.nextInt(QPConfig.RandPick.length)];
		int index = random.nextInt(titles.length);

		Intent open = new Intent(context, ASplash.class);
		open.putExtra("code", String.valueOf(index));
		// NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK makes
		// the tap restart the app from the splash.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Request code 0 with UPDATE_CURRENT reuses one PendingIntent, so its extras always carry
		// the newest index.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		String channelId = context.getResources().getString(R.string.notification_channel_id);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created on every post; creating an existing channel id again does not
		// reset its settings.
		manager.createNotificationChannel(new NotificationChannel(channelId,
				context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, channelId)
				.setSmallIcon(R.drawable.logo_notification_silhoutte)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(context.getResources().getString(R.string.notification_text, titles[index]))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}
}
