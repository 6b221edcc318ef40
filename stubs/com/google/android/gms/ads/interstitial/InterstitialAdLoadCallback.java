// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: shows no ad.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

	public void onAdLoaded(InterstitialAd interstitialAd) {
	}
}
