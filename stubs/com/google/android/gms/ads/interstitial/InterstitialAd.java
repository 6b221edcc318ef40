// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: no interstitial is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {

	/**
	 * Never calls loadCallback, unlike the library.
	 */
	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
	}

	public abstract void show(Activity activity);
}
