/*
 * Stand-in for the ad SDK's AdRequest (see README, "Stand-ins"). A request carries nothing that
 * the stand-in ad views read.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";
	static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static final class Builder {

		/**
		 * This stub ignores the device id; the real builder records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder addNetworkExtras(Object extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
