/*
 * Shared click handler for the dialog's buttons, which it tells apart by identity. No and close
 * only dismiss the dialog. Yes dismisses it and kills the app's own process. More opens the
 * more-apps screen without dismissing.
 */
package com.lanmera.api.dialog;

import android.os.Process;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final PromoDialog dialog;

	 ButtonClickListener(PromoDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (v == dialog.noButton){
			dialog.dismiss();
		}else if (v == dialog.yesButton){
			dialog.dismiss();
			int i = Process.myPid();
			if (i != 0)
				Process.killProcess(i);
		}else if (v == dialog.closeButton){
			dialog.dismiss();
		}else if (v == dialog.moreButton){
		  	dialog.openMoreApps();
		}
	}
}
