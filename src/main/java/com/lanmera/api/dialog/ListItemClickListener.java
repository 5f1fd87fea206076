/*
 * Handles a tap on a list row. When the adapter item is an AdItem, it builds a launch intent,
 * records the item id and key through AdDatabase when both are non-empty, and starts the intent
 * from the dialog's context. Items of any other type are ignored.
 */
package com.lanmera.api.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanmera.api.data.AdDatabase;
import com.lanmera.api.data.AdEntity;
import com.lanmera.api.data.AdItem;
import com.lanmera.api.umeng.AppUtils;
import com.ads.api.adnetwork.Logger;

/**
 * listItem \u70b9\u51fb\u76d1\u542c
 *
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListDialog dialog;

	ListItemClickListener(ListDialog owner) {
		this.dialog = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// GameListAdapter.getItem returns the list element at this position.
		AdEntity entity = (AdEntity) parent.getAdapter().getItem(position);
		if (entity instanceof AdItem) {
			AdItem item = (AdItem) entity;
			Intent intent = AppUtils.launchIntent(this.dialog.context, entity);
			// When the id or key is empty, the save is skipped and a log is written, but the
			// activity is still started below.
			if (!TextUtils.isEmpty(entity.id) && !TextUtils.isEmpty(item.key)) {
				AdDatabase.save(this.dialog.context, item.id,
						item.key, "", item.id);
				Logger.debug(this.dialog.logTag, "\u70b9\u51fb   \u4fdd\u5b58\u6570\u636e\u5e93");
			} else {
				Logger.debug(this.dialog.logTag, "\u70b9\u51fb  \u4fdd\u5b58\u6570\u636e\u5e93\u4e0d\u6ee1\u8db3\u6761\u4ef6 ");
			}

			this.dialog.context.startActivity(intent);
		}
	}
}
