/*
 * Initializes the Imaginecn SDK for the activity, with logging following Logger.enabled and an
 * UmengConfig. It queues first-screen dialogs on a DialogHandler after 500 ms. AdManager posts the
 * exit and more-apps codes to the same handler.
 */
package com.ads.api.adnetwork;

import android.app.Activity;
import android.os.Handler;

import com.lanmera.api.api.Imaginecn;

public final class DialogManager {
	Activity activity;
	// message
	static final int showFirstScreenMsg = 1003;
	static final int showExitDialogMsg = 1004;
	static final int showMoreAppsMsg = 1005;
	// handler
	Handler handler;

	public DialogManager(Activity activity, boolean imgSDKS) {
		this.handler = new DialogHandler(this);
		this.activity = activity;
		initImaginecn(this.activity);
	}

	private static void initImaginecn(Activity activity) {
		Imaginecn.setOpenLog(Logger.enabled);
		Imaginecn.init(activity, new UmengConfig());
	}

	/**
	 * This repeats the initialization the constructor already ran, with the same activity.
	 */
	public final void initSdk() {
		initImaginecn(activity);
	}

	public final void showFirstScreen() {
		handler.sendEmptyMessageDelayed(showFirstScreenMsg, 500);
	}

}
