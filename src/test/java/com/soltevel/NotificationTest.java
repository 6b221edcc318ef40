/*
 * Checks the daily notification from both ends. Starting the app must leave exactly one daily
 * alarm, and a boot broadcast must re-arm it. Firing the alarm posts a notification naming a book,
 * and its tap opens that book through the splash, the launcher, the Notifications screen and the
 * study page.
 */
package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.soltevel.config.QPConfig;
import com.soltevel.config.R;
import com.soltevel.launch.BLauncher;
import com.soltevel.notify.BootReceiver;
import com.soltevel.notify.Notifications;
import com.soltevel.utils.StudyPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

public class NotificationTest extends AppRun {

	static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return shadowOf(alarmManager).getScheduledAlarms();
	}

	@Test
	public void startSetsOneDailyAlarmAgainAfterBoot() {
		Application app = RuntimeEnvironment.getApplication();
		startApp();
		// Starting twice must still leave one alarm, because the same PendingIntent replaces the
		// earlier one.
		startApp();
		assertEquals(1, alarms().size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).getIntervalMs());
		// BootReceiver must be enabled, or the boot broadcast below would not reach it.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));

		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Cancelling first means the alarm counted below can only come from the boot broadcast.
		alarmManager.cancel(alarms().get(0).operation);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, alarms().size());
	}

	@Test
	public void alarmPostsABookThatTheTapOpens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		startApp();
		// Sending the alarm's PendingIntent delivers its broadcast to BootReceiver as the system
		// would.
		alarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		String text = posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		// The text is "Read today: " followed by the picked title. Stripping the prefix must leave
		// a title found in QB_BOOK_TITLE.
		String title = text.substring("Read today: ".length());
		assertTrue(text, Arrays.asList(QPConfig.QB_BOOK_TITLE).contains(title));

		// The saved intent is the one BootReceiver wrapped, so it carries the "code" extra into
		// the splash.
		BLauncher launcher = startApp(shadowOf(posted.get(0).contentIntent).getSavedIntent());
		Notifications screen = next(launcher, Notifications.class);
		TextView message = screen.findViewById(R.id.tMessage);
		assertEquals(title, message.getText().toString());
		message.performClick();
		StudyPage page = next(screen, StudyPage.class);
		assertEquals(title, text(page, R.id.examTitle));
	}
}
