package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soltevel.launch.ASplash;
import com.soltevel.launch.BLauncher;
import com.soltevel.pro.Billing;
import com.soltevel.pro.Coins;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

// Runs the app under Robolectric as a phone does: from the launcher intent, screen by screen
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	/**
	 * These statics can carry over between tests, so each test starts unpaid, with 200 coins, on
	 * Wi-Fi.
	 */
	@Before
	public void resetStatics() {
		Billing.PRO_CODE_ACTIVATED = false;
		Billing.PRO_COINS = false;
		Billing.PRO_MONTHLY = false;
		Billing.PRO_LIFE = false;
		Coins.Coins_2 = 200;
		setNetwork(true);
	}

	// starts ASplash with the given intent and follows it to BLauncher after the splash time
	public static BLauncher startApp(Intent launch) {
		ASplash splash = Robolectric.buildActivity(ASplash.class, launch).setup().get();
		// Idling the main looper runs the splash's delayed start of the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(splash, BLauncher.class);
	}

	// as the phone's launcher does
	public static BLauncher startApp() {
		return startApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), ASplash.class));
	}

	// the screen that the given one has started last, opened with its intent
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Takes the intent off the queue, so a second call sees the one started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built with the intent the previous screen sent, so its extras arrive as on a phone.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	// the view has a height and its top lies below the screen's action bar
	public static void assertShownBelowActionBar(Activity screen, View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		assertTrue(view.getHeight() > 0);
		// The view's top in window coordinates must be at least the action bar's height.
		assertTrue(location[1] >= screen.getActionBar().getHeight());
	}

	public static void setNetwork(boolean wifi) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Fresh capabilities have no transport, so false leaves the network with none.
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
		if (wifi) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
	}
}
