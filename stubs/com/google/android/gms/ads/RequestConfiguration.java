// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: shows no ad.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

	private RequestConfiguration() {
	}

	public static class Builder {
		/**
		 * Ignores testDeviceIds.
		 */
		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration();
		}
	}
}
