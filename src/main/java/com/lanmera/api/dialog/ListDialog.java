/*
 * Shows a full-screen translucent dialog that lists ad items: a header image and close button
 * above a white ListView. The constructor builds a LinearLayout root → vertical content column →
 * header (image, dismiss button) and list container → ListView. It then attaches GameListAdapter
 * and ListItemClickListener and finally loads the header, close and divider images from the asset
 * folder. GameListAdapter calls createViewHolder for each new row, which builds the row's views
 * and loads the store badge and default icon assets. The listeners read this dialog's
 * package-private fields to close it or start the chosen item.
 */
package com.lanmera.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.api.umeng.AppUtils;
import com.ads.api.adnetwork.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ListDialog extends Dialog {

	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Prefix joined directly to asset file names; a non-empty config.txt asset replaces it, so
	 * that text must end with a separator.
	 */
	private String assetDir = "dialog/style-two/";
	private LinearLayout rootLayout;

	// content layout
	private LinearLayout contentLayout;
	// title
	private RelativeLayout headerLayout;
	// dismiss
	ImageView dismissButton;
	private ImageView headerImage;
	ImageView closeButton;

	// close button listener
	private android.view.View.OnClickListener closeListener = new ListCloseClickListener(
			this);

	/**
	 * Row taps go to ListItemClickListener, which reads context and logTag from this dialog.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(
			this);
	private List items;
	/**
	 * A single scratch field: createViewHolder assigns a new instance for each child it adds, so
	 * each build overwrites the previous value.
	 */
	private LinearLayout.LayoutParams cellLayoutParams;
	private ListView listView;
	private RelativeLayout listContainer;

	/**
	 * Package-private so ListItemClickListener and rows, through ViewHolder.owner, log under this
	 * dialog's tag.
	 */
	String logTag = Logger.classTag(getClass());

	// android \u5f53\u524d\u4e0a\u4e0b\u6587
	Context context;

	/**
	 * The theme argument is not passed on; the translucent, no-title, full-screen platform theme
	 * is always used.
	 */
	@SuppressWarnings("deprecation")
	public ListDialog(Context context, List items, int theme) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.items = items;
		// With null or empty items the constructor stops after storing context and items, before
		// any view is built or any image is loaded.
		if (this.items == null || this.items.size() == 0)
			return;
		String configText = AppUtils.readAsset(this.context, "config.txt");
		if (!TextUtils.isEmpty(configText))
			this.assetDir = configText;

		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.rootLayout = new LinearLayout(context);
		setContentView(this.rootLayout, this.layoutParams);
		// Entries 0 and 1 of the returned array are taken as the screen width and height in
		// pixels, and they size the list area and the content column below.
		int screenSize[] = AppUtils.getScreenSize(this.context, 0);
		int width = screenSize[0];
		int height = screenSize[1];

		this.contentLayout = new LinearLayout(this.context);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.contentLayout.setBackgroundColor(Color.TRANSPARENT);
		this.contentLayout.setGravity(Gravity.CENTER);

		this.headerLayout = new RelativeLayout(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.dipToPx(this.context, 50.0F));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		// contentLayout is a vertical LinearLayout, so its children stack in the order they are
		// added, header first and list container second; RelativeLayout rules in these params do
		// not place them.
		this.contentLayout.addView(this.headerLayout, this.layoutParams);

		// A 28dp square for the header close button; its 10-pixel margins on all sides are raw
		// pixels.
		int closeButtonSize = AppUtils.dipToPx(this.context, 28.0F);
		this.headerImage = new ImageView(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);

		this.headerLayout.addView(this.headerImage, this.layoutParams);

		this.dismissButton = new ImageView(this.context);
		// The close button sits at the right of the header.
		this.layoutParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
		this.layoutParams.setMargins(10, 10, 10, 10);
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		this.layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		this.dismissButton.setOnClickListener(this.closeListener);
		this.headerLayout.addView(this.dismissButton, this.layoutParams);

		this.listContainer = new RelativeLayout(this.context);
		this.listContainer.setBackgroundColor(Color.WHITE);
		this.listContainer.setGravity(Gravity.CENTER);

		// The list area is the screen height minus 48dp, e.g. 1920px at 3x density gives 1920 −
		// 144 = 1776px.
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				height - AppUtils.dipToPx(this.context, 48.0F));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		this.contentLayout.addView(this.listContainer, this.layoutParams);

		this.listView = new ListView(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				height - AppUtils.dipToPx(this.context, 48.0F));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		// The ListView gets the same height as its container and is centered inside it.
		this.listContainer.addView(this.listView, this.layoutParams);
		this.listView.setAdapter(new GameListAdapter(this, this.context,
				this.items));
		this.listView.setOnItemClickListener(this.itemClickListener);
		Logger.warn(logTag, "width : " + width);
		Logger.warn(logTag, "height : " + height);
		// The content column is sized to the full screen width and height in pixels.
		this.layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		this.rootLayout.addView(this.contentLayout, this.layoutParams);

		// Must run last, because it sets drawables on headerImage, dismissButton and listView,
		// which are created above.
		loadImages();
	}

	/**
	 * Builds one row: itemRoot → 96dp rowLayout holding a 12dp leftIcon, a weighted contentLayout
	 * and a 12dp rightIcon. contentLayout holds a 72dp iconImage, a title/description column and a
	 * badge area whose 80dp actionLayout carries a 35dp store badge.
	 */
	@SuppressWarnings("deprecation")
	final ViewHolder createViewHolder(int width) {
		ViewHolder viewHolder = new ViewHolder(this);

		// itemRoot is the view returned to the ListView, so it needs ListView layout params rather
		// than LinearLayout ones.
		ListView.LayoutParams params = new ListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		viewHolder.itemRoot = new LinearLayout(context);
		viewHolder.itemRoot.setLayoutParams(params);

		cellLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.dipToPx(context, 96.0F));
		viewHolder.rowLayout = new LinearLayout(context);
		viewHolder.rowLayout.setGravity(Gravity.CENTER);
		viewHolder.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		viewHolder.itemRoot.addView(viewHolder.rowLayout, cellLayoutParams);

		cellLayoutParams = new LinearLayout.LayoutParams(
				AppUtils.dipToPx(context, 12.0F),
				LinearLayout.LayoutParams.MATCH_PARENT);
		cellLayoutParams.gravity = Gravity.LEFT;
		viewHolder.leftIcon = new ImageView(context);
		viewHolder.rowLayout.addView(viewHolder.leftIcon, cellLayoutParams);

		cellLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets contentLayout take all the width left between the two 12dp side strips.
		cellLayoutParams.weight = 1;
		viewHolder.contentLayout = new LinearLayout(context);
		viewHolder.contentLayout.setGravity(Gravity.CENTER);
		viewHolder.contentLayout.setOrientation(LinearLayout.HORIZONTAL);

		viewHolder.rowLayout.addView(viewHolder.contentLayout,
				cellLayoutParams);

		int iconSize = AppUtils.dipToPx(context, 72.0F);
		int actionWidth = AppUtils.dipToPx(context, 80.0F);

		viewHolder.iconImage = new ImageView(context);
		cellLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		cellLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		// These icon margins are raw pixels, not dp.
		cellLayoutParams.setMargins(0, 15, 15, 15);
		viewHolder.contentLayout.addView(viewHolder.iconImage,
				cellLayoutParams);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		viewHolder.titleView = new TextView(context);
		viewHolder.titleView.setTextSize(18.0F);
		cellLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cellLayoutParams.weight = 1;
		textLayout.addView(viewHolder.titleView, cellLayoutParams);

		viewHolder.descriptionView = new TextView(context); 
		viewHolder.descriptionView.setTextSize(16.0F);
		cellLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cellLayoutParams.weight = 1;

		textLayout.addView(viewHolder.descriptionView, cellLayoutParams);
		cellLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cellLayoutParams.weight = 1;
		viewHolder.contentLayout.addView(textLayout, cellLayoutParams);

		// The badge area lays out badgeImage and then actionLayout side by side.
		LinearLayout badgeLayout = new LinearLayout(context);
		badgeLayout.setOrientation(LinearLayout.HORIZONTAL);

		viewHolder.badgeImage = new ImageView(context);
		cellLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				AppUtils.dipToPx(context, 78.0F));
		cellLayoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		badgeLayout.addView(viewHolder.badgeImage, cellLayoutParams);

		viewHolder.actionLayout = new LinearLayout(context);

		cellLayoutParams = new LinearLayout.LayoutParams(
				actionWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		cellLayoutParams.setMargins(5,10,10,10);
		viewHolder.actionLayout.setOrientation(LinearLayout.VERTICAL);

		cellLayoutParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		viewHolder.actionLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		badgeLayout.addView(viewHolder.actionLayout, cellLayoutParams);
		viewHolder.storeBadge = new ImageView(context);
		cellLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.dipToPx(context, 35.0F)); 

		viewHolder.actionLayout.addView(viewHolder.storeBadge,
				cellLayoutParams);

		cellLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		viewHolder.contentLayout.addView(badgeLayout, cellLayoutParams);
		viewHolder.rightIcon = new ImageView(context);
		cellLayoutParams = new LinearLayout.LayoutParams(
				AppUtils.dipToPx(context, 12.0F), LinearLayout.LayoutParams.MATCH_PARENT);
		cellLayoutParams.gravity = Gravity.RIGHT;
		viewHolder.rowLayout.addView(viewHolder.rightIcon, cellLayoutParams);
		

		if (viewHolder != null) {
			InputStream asset = null;
			try {
				viewHolder.contentLayout.setBackgroundColor(Color.WHITE);
				BitmapDrawable drawable = null;

				// Each new row opens google-play.png and icon.png again and creates new drawables;
				// an IOException skips the rest, leaving defaultIcon null and itemRoot not
				// whitened.
				asset = context.getResources().getAssets()
						.open(this.assetDir + "google-play.png");
				drawable = new BitmapDrawable(asset);
				viewHolder.storeBadge.setBackgroundDrawable(drawable);

				// The first stream is closed before the second opens; finally closes the second.
				asset.close();
				asset = context.getResources().getAssets()
						.open(this.assetDir + "icon.png");
				drawable = new BitmapDrawable(asset);
				viewHolder.iconImage.setBackgroundDrawable(drawable);
				// GameListAdapter puts this drawable back on iconImage before binding each row, so
				// a reused row never keeps another item's icon.
				viewHolder.defaultIcon = drawable;

				viewHolder.itemRoot.setBackgroundColor(Color.WHITE);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (asset != null) {
					try {
						asset.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return viewHolder;
	}

	/**
	 * \u52a0\u8f7dassets \u672c\u5730\u80cc\u666f\u56fe\u548c\u6309\u94ae
	 */
	@SuppressWarnings("deprecation")
	private void loadImages() {
		// Loads the header image, then the close button, then the list divider, in that order; an
		// IOException at any step skips the later ones and the white backgrounds at the end.
		InputStream asset = null;
		InputStream asset1 = null;
		InputStream asset2 = null;
		try {
			BitmapDrawable drawable = null;
			// \u52a0\u8f7dheader\u6e38\u620f\u56fe\u7247
			asset = this.context.getResources().getAssets()
					.open(this.assetDir + "classic_games.png");
			drawable = new BitmapDrawable(asset);
			headerImage.setBackgroundDrawable(drawable);
			asset.close();

			// \u52a0\u8f7d\u5173\u95ed X button
			asset1 = this.context.getResources().getAssets()
					.open(this.assetDir + "btn-close.png");
			drawable = new BitmapDrawable(asset1);
			dismissButton.setBackgroundDrawable(drawable);
			asset1.close();

			asset2 = this.context.getResources().getAssets()
					.open(this.assetDir + "line.png");
			drawable = new BitmapDrawable(asset2);
			listView.setDivider(drawable);
			asset2.close();

			headerLayout.setBackgroundColor(Color.WHITE);
			listView.setBackgroundColor(Color.WHITE);
			contentLayout.setBackgroundColor(Color.WHITE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void dismiss() {
		// Any exception from super.dismiss is swallowed, so dismiss never throws.
		try {
			super.dismiss();
		} catch (Exception e) {

		}
	}
}
