// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/**
	 * Does nothing here.
	 */
	public static void initialize(Context context) {
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
	}
}
