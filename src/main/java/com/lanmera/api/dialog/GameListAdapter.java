/*
 * Binds a list of AdItem objects to the rows of ListDialog's ListView, showing each item's title,
 * description and icon from a local file. Rows are built once by ListDialog.createViewHolder and
 * reused through the ViewHolder stored as the row's tag.
 */
package com.lanmera.api.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanmera.api.data.AdItem;
import com.lanmera.api.data.FileUtils;
import com.lanmera.api.umeng.AppUtils;
import com.ads.api.adnetwork.Logger;

import java.util.List;

/**
 * \u6e38\u620f\u5217\u8868
 */
public final class GameListAdapter extends BaseAdapter {
	final ListDialog owner;
	private Context context;
	private List items;

	public GameListAdapter(ListDialog owner, Context context, List items) {
		super();
		this.owner = owner;
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as its stable id.
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			int screenSize[] = AppUtils.getScreenSize(context, 0);
			// A new row is built only when there is no recycled view, and its holder is stored as
			// the tag so a later reuse can find it.
			viewHolder = owner.createViewHolder(screenSize[0]);
			convertView = viewHolder.itemRoot;
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every list element must be an AdItem, or this cast throws.
		AdItem entity = (AdItem) items.get(position);

		// Title and description are parsed as HTML, so markup in the ad text is rendered rather
		// than shown.
		viewHolder.titleView.setText(Html.fromHtml(entity.detail.title));

		if ((viewHolder.iconImage != null)) {
			Logger.debug(viewHolder.owner.logTag, "imag : " + (entity.detail.iconPath));

			// A reused row gets the default icon back, so an item with no local icon shows no
			// other item's icon.
			viewHolder.iconImage.setBackgroundDrawable(viewHolder.defaultIcon);
			// When decodeFile returns null, the default icon set above stays in place.
			if (!TextUtils.isEmpty(entity.detail.iconPath)) {
				Bitmap bitmap = BitmapFactory
						.decodeFile(entity.detail.iconPath);
				if (bitmap != null) {
					Drawable drawable = new BitmapDrawable(
							bitmap);
					viewHolder.iconImage
							.setBackgroundDrawable(drawable);
				}
			} else {
				FileUtils.isValid(entity.detail.iconUrl);
			}
		}
		if (viewHolder.descriptionView != null)
			viewHolder.descriptionView.setText(Html
					.fromHtml(entity.detail.description));

		return convertView;

	}

}
