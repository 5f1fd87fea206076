/*
 * Dismisses the first-screen dialog when the clicked view is that dialog's close button, and
 * ignores clicks on any other view.
 */
package com.lanmera.api.dialog;

import android.view.View;

/**
 * \u7a97\u53e3\u5173\u95ed\u76d1\u542c
 *
 */
final class CloseClickListener implements View.OnClickListener {
	final FirstScreenDialog dialog;

	CloseClickListener(FirstScreenDialog owner) {
		this.dialog = owner;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.dialog.closeButton) {
			this.dialog.dismiss();
		}

	}
}
