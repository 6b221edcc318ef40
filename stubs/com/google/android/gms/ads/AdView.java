// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: the banner view of the layouts, showing no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
