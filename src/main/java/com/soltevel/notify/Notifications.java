/*
 * Shows the title of the book whose index arrives in the "code" extra, and opens that book when it
 * is tapped. The static scheduleNotification arms the repeating alarm whose broadcast BootReceiver
 * turns into the notification. BootReceiver also calls it after boot, because alarms are lost on
 * restart.
 */
package com.soltevel.notify;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soltevel.config.BLauncherConfig;
import com.soltevel.config.QPConfig;
import com.soltevel.config.R;

// Shows the book of the daily notification, and schedules that notification
public class Notifications extends Activity {

	public static String LOG_TAG = "Notifications";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications);

		// The extra is a decimal string, so a missing or non-numeric value makes parseInt throw.
		// An index beyond QB_BOOK_TITLE throws on the lookup below.
		final int index = Integer.parseInt(getIntent().getStringExtra("code"));
		TextView tMessage = (TextView) findViewById(R.id.tMessage);
		tMessage.setText(QPConfig.QB_BOOK_TITLE[index]);
		tMessage.setOnClickListener(v -> {
			BLauncherConfig.openBook(Notifications.this, index);
			// Finishing removes this screen, so Back from the opened book does not return here.
			finish();
		});
	}

	// One daily alarm; its broadcast reaches BootReceiver, which posts the notification
	public static void scheduleNotification(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An explicit intent with request code 0 yields the same PendingIntent on every call, so
		// the alarm set below replaces the earlier one rather than adding a second.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, BootReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The first ring is one day from now, then roughly daily. Inexact lets the system batch
		// it, and RTC_WAKEUP wakes the device.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, alarmIntent);
	}
}
