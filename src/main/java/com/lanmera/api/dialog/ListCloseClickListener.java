/*
 * Dismisses the list dialog when the clicked view is either its closeButton field or its
 * dismissButton field; clicks on any other view are ignored.
 */
package com.lanmera.api.dialog;

import android.view.View;

/**
 * \u7a97\u53e3\u5173\u95ed\u76d1\u542c
 *
 */
final class ListCloseClickListener implements View.OnClickListener {
	final ListDialog dialog;

	ListCloseClickListener(ListDialog owner) {
		this.dialog = owner;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.dialog.closeButton) {
			this.dialog.dismiss();
		} else if (view == this.dialog.dismissButton) {
			this.dialog.dismiss();
		}

	}
}
