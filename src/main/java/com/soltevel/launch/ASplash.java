/*
 * Shows the splash layout for a fixed delay while it starts work that other screens need. The ad
 * SDK is set up on a background thread. Notification scheduling, enabling the boot receiver and a
 * purchase-details lookup run on the main thread. After the delay, a main-looper callback passes
 * this activity and its launch extras to BLauncherConfig.startLauncher, then finishes the splash
 * so back navigation does not return to it.
 */
package com.soltevel.launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.soltevel.config.BLauncherConfig;
import com.soltevel.config.R;
import com.soltevel.notify.BootReceiver;
import com.soltevel.notify.Notifications;
import com.soltevel.pro.Billing;

import java.util.ArrayList;
import java.util.List;

public class ASplash extends Activity {

	private static String LOG_TAG = "ASplash";

	/**
	 * Delay in milliseconds before the launcher starts; 2000 is two seconds.
	 */
	private static int SPLASH_TIME_OUT = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		// MobileAds setup runs on its own thread so it does not hold up showing the splash layout.
		new Thread(() -> initMobileAdService(ASplash.this)).start();

		initNotifications(ASplash.this);

		Billing.getPurchaseDetails(this);

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				BLauncherConfig.startLauncher(ASplash.this, getIntent().getExtras());
				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);

	}

	private void initNotifications(Activity splashActivity) {
		// A RuntimeException from scheduling is logged and swallowed, so the boot receiver is
		// still enabled and the splash goes on.
		try {
			Notifications.scheduleNotification(splashActivity);
		} catch (RuntimeException e) {
			Log.e(LOG_TAG, "scheduleNotification: Not possible, throwing exception");
		}
		ComponentName receiver = new ComponentName(splashActivity, BootReceiver.class);
		PackageManager pm = splashActivity.getPackageManager();
		// DONT_KILL_APP keeps the running process alive while the component state changes.
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	private void initMobileAdService(Activity splashActivity) {
		MobileAds.initialize(splashActivity);
		List<String> testDeviceIds = new ArrayList<String>();
		testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
		// Test IDs are the fixed entry plus one read from the test_device string resource.
		testDeviceIds.add(splashActivity.getResources().getString(R.string.test_device));
		RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);
	}

}
