/*
 * Turns DialogManager's message codes into a DialogInterface of the matching type for the
 * manager's activity. Creating the DialogInterface is all each case does, and unknown codes match
 * no case.
 */
package com.ads.api.adnetwork;

import android.os.Handler;
import android.os.Message;

import com.lanmera.api.api.DialogInterface;
import com.lanmera.api.enums.DialogType;

final class DialogHandler extends Handler {
	private final DialogManager manager;

	DialogHandler(DialogManager dialogManager) {
		super();
		this.manager = dialogManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogManager.showFirstScreenMsg:
			new DialogInterface(manager.activity, DialogType.FIRSTSCREEN);
			break;
		case DialogManager.showExitDialogMsg:
			new DialogInterface(manager.activity, DialogType.EXITDIALOG);
			break;
		case DialogManager.showMoreAppsMsg:
			new DialogInterface(manager.activity, DialogType.MOREAPPS);
			break;
		}
	}

}
