/*
 * Handles a tap on the first-screen dialog's content area. For an AdItem entity it builds a launch
 * intent, then saves the item id and key through AdDatabase when both are non-empty. It starts the
 * intent only if one was built, and the dialog stays open afterwards.
 */
package com.lanmera.api.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanmera.api.data.AdDatabase;
import com.lanmera.api.data.AdItem;
import com.lanmera.api.umeng.AppUtils;
import com.ads.api.adnetwork.Logger;

/**
 * \u70b9\u51fb\u80cc\u666f\u7684\u65f6\u5019 \u4fdd\u5b58\u6570\u636e\u5e93  \u5e76\u4e14\u542f\u52a8\u6253\u5f00APP
 *
 */
final class SaveAndOpenClickListener implements View.OnClickListener {
	final FirstScreenDialog dialog;

	SaveAndOpenClickListener(FirstScreenDialog owner) {
		this.dialog = owner;
	}

	@Override
	public final void onClick(View view) {
		// A null entity or one that is not an AdItem fails instanceof, so the tap does nothing.
		if (this.dialog.entity instanceof AdItem) {
			AdItem item = (AdItem) this.dialog.entity;
			Intent intent = AppUtils.launchIntent(this.dialog.context, this.dialog.entity);
			if (!TextUtils.isEmpty(this.dialog.entity.id) && !TextUtils.isEmpty(item.key)) {
				AdDatabase.save(this.dialog.context,
						item.id,
						item.key,
						"",
						item.id);
				Logger.debug(this.dialog.logTag, "\u70b9\u51fb   \u4fdd\u5b58\u6570\u636e\u5e93");
			} else {
				Logger.debug(this.dialog.logTag, "\u70b9\u51fb  \u4fdd\u5b58\u6570\u636e\u5e93\u4e0d\u6ee1\u8db3\u6761\u4ef6 ");
			}

			// A null intent skips the launch, but the save above has already happened.
			if (intent != null) {
				this.dialog.context.startActivity(intent);
			}

		}
	}
}
