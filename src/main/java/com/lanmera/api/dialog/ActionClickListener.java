/*
 * Handles a tap on the ad image. For an AdItem, it saves the item's id and key through AdDatabase
 * when both are non-empty. It then starts the Intent from AppUtils.launchIntent, if one was
 * returned.
 */
package com.lanmera.api.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanmera.api.data.AdDatabase;
import com.lanmera.api.data.AdItem;
import com.lanmera.api.umeng.AppUtils;
import com.ads.api.adnetwork.Logger;

final class ActionClickListener implements View.OnClickListener{
	final PromoDialog dialog;

	 ActionClickListener(PromoDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view){
		// A null or non-AdItem entity fails this test, so the tap does nothing.
		if ((this.dialog.adItem instanceof AdItem)){
			AdItem adItem = (AdItem)this.dialog.adItem;
			Intent intent = AppUtils.launchIntent(this.dialog.context, this.dialog.adItem);
			if ((!TextUtils.isEmpty(adItem.id)) 
					&& (!TextUtils.isEmpty(adItem.key))){
				AdDatabase.save(this.dialog.context, adItem.id, adItem.key, "", adItem.id);
				Logger.debug(this.dialog.tag, "点击   保存数据库");
			}else{
				Logger.debug(this.dialog.tag, "点击  保存数据库不满足条件 ");
			}
			if (intent != null)
				this.dialog.context.startActivity(intent);
		}
	}
}
