package com.soltevel.pro;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.soltevel.config.R;
import com.soltevel.utils.Utils;

// Interstitial ads: one is loaded ahead and shown on exit or every few pages, never for PRO users
public class LocalAds {

	public static final int MODE_STUDY = 1;
	public static final int PAGES_PER_AD = 5;
	public static String LOG_TAG = "LocalAds";

	/**
	 * Shared by every screen: one page counter and at most one loaded ad.
	 */
	static int adMode = MODE_STUDY;
	static int pageCount = 0;
	static InterstitialAd interstitialAd = null;

	public static void initAd(Activity activity, int mode) {
		adMode = mode;
		// A new screen counts its pages from zero.
		pageCount = 0;
	}

	public static void loadAd(Activity activity) {
		if (Utils.isPRO(activity)) return;
		InterstitialAd.load(activity, activity.getResources().getString(R.string.interstitialAd),
				new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						Log.v(LOG_TAG, "onAdLoaded: mode " + adMode);
						// Kept only once loading finishes; showAd before that shows nothing.
						interstitialAd = ad;
					}
				});
	}

	// onExit: shown when the page is left, else every PAGES_PER_AD pages
	public static void showAd(Activity activity, boolean onExit) {
		if (Utils.isPRO(activity)) return;
		// Counted even with no ad ready, so a non-exit call shows one only on a multiple of
		// PAGES_PER_AD: the 5th, 10th, 15th call.
		pageCount++;
		if (interstitialAd == null || (!onExit && pageCount % PAGES_PER_AD != 0)) return;
		interstitialAd.show(activity);
		// An interstitial shows once, so it is dropped and the next one loaded.
		interstitialAd = null;
		loadAd(activity);
	}
}
