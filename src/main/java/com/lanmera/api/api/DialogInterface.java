package com.lanmera.api.api;

import android.app.Activity;

import com.lanmera.api.data.AdItem;
import com.lanmera.api.dialog.FirstScreenDialog;
import com.lanmera.api.dialog.ListDialog;
import com.lanmera.api.dialog.PromoDialog;
import com.lanmera.api.enums.DialogType;

import java.util.List;
import java.util.Random;

/**
 * Builds and shows the dialog of the given type from the lists that Imaginecn loaded.
 */
public final class DialogInterface {
	/**
	 * Every dialog is built on this full-screen, translucent theme without a title bar.
	 */
	private static final int theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
	private static final Random random = new Random();

	public DialogInterface(Activity activity, DialogType type) {
		switch (type) {
		case FIRSTSCREEN:
			// Nothing shows while there is no first-screen item.
			AdItem item = pick(Imaginecn.firstItems);
			if (item != null)
				new FirstScreenDialog(activity, item, theme).showOrDismiss();
			break;
		case EXITDIALOG:
			// Without an item the exit dialog takes its default layout.
			new PromoDialog(activity, pick(Imaginecn.exitItems), theme, Imaginecn.moreItems.size()).show();
			break;
		case MOREAPPS:
			// More apps shows no dialog at all when there is nothing to list.
			if (!Imaginecn.moreItems.isEmpty())
				new ListDialog(activity, Imaginecn.moreItems, theme).show();
			break;
		}
	}

	/**
	 * A random item, or null for an empty list. Each call may pick a different item.
	 */
	private static AdItem pick(List<AdItem> items) {
		return items.isEmpty() ? null : items.get(random.nextInt(items.size()));
	}
}
