/*
 * Shows a full-screen translucent ad dialog for one AdEntity, with an image from a local file as
 * the background of its content area and a close button image loaded from an asset folder. The
 * constructor builds root → background → content → close button and attaches CloseClickListener
 * and SaveAndOpenClickListener. showOrDismiss calls applyBackground and shows the dialog only when
 * a local image path exists for the current orientation. Otherwise it may start a
 * ResourceDownloadTask on a new thread and dismisses the dialog. show and dismiss report to one
 * static DialogCallBack shared by every instance.
 */
package com.lanmera.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmera.api.data.AdDetail;
import com.lanmera.api.data.AdEntity;
import com.lanmera.api.data.AdItem;
import com.lanmera.api.data.FileUtils;
import com.lanmera.api.api.DialogCallBack;
import com.lanmera.api.enums.DialogType;
import com.lanmera.api.umeng.AppUtils;
import com.lanmera.api.umeng.FileCache;
import com.lanmera.api.umeng.FileDeleter;
import com.ads.api.adnetwork.Logger;

import java.io.IOException;
import java.io.InputStream;

public final class FirstScreenDialog extends Dialog {

	/**
	 * Static, so the last callback set applies to every FirstScreenDialog; show and dismiss call
	 * it only when it is non-null.
	 */
	private static DialogCallBack callBack;
	String logTag = Logger.classTag(getClass());

	public static void setCallBack(DialogCallBack cb) {
		callBack = cb;
	}

	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Prefix joined directly to asset file names, so it must end with a separator; a non-empty
	 * config.txt asset replaces it, e.g. "dialog/x/" gives "dialog/x/btn-close.png".
	 */
	private String assetDir = "dialog/style-two/";

	// root view
	private RelativeLayout rootLayout;

	// \u80cc\u666f Y\u8f74\u5c45\u4e2d
	private RelativeLayout backgroundLayout;
	// content layout
	private RelativeLayout contentLayout;
	// dismiss
	ImageView closeButton;

	// close button listener
	private android.view.View.OnClickListener closeListener = new CloseClickListener(
			this);

	// android \u5f53\u524d\u4e0a\u4e0b\u6587
	Context context;

	/**
	 * SaveAndOpenClickListener reads this field, and applyBackground casts it to AdItem to reach
	 * its detail.
	 */
	AdEntity entity;

	/**
	 * The theme argument is not passed on; the translucent, no-title, full-screen platform theme
	 * is always used.
	 */
	@SuppressWarnings("deprecation")
	public FirstScreenDialog(Context context, AdEntity entity, int theme) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// With a null entity the constructor returns before context, entity or any view is set, so
		// the dialog has no content view.
		if (entity == null) {
			Logger.debug(logTag, "entity  is  null");
			return;
		}
		this.entity = entity;
		this.context = context;

		String configText = AppUtils.readAsset(this.context, "config.txt");
		if (!TextUtils.isEmpty(configText))
			this.assetDir = configText;

		// layoutParams is replaced with a fresh instance before each child is added, so each child
		// keeps its own params.
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.rootLayout = new RelativeLayout(context);
		setContentView(this.rootLayout, this.layoutParams);

		this.backgroundLayout = new RelativeLayout(this.context);
		this.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		// \u5185\u5bb9\u5c42
		this.contentLayout = new RelativeLayout(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Centers the content layer vertically inside the transparent background layer.
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);

		this.backgroundLayout.addView(this.contentLayout, layoutParams);

		// The close button is a 24dp square; its 20-pixel top and right margins are raw pixels,
		// not dp.
		int clickAreaSize = AppUtils.dipToPx(this.context, 24.0F);

		this.closeButton = new ImageView(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(clickAreaSize, clickAreaSize);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		layoutParams.setMargins(0, 20, 20, 0);
		this.closeButton.setOnClickListener(this.closeListener);
		this.contentLayout.addView(this.closeButton, this.layoutParams);

		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);

		this.rootLayout.addView(this.backgroundLayout, this.layoutParams);

		// A click anywhere on the content area other than the close button goes to
		// SaveAndOpenClickListener.
		this.contentLayout.setOnClickListener(new SaveAndOpenClickListener(
				this));
	}

	/**
	 * \u4e0b\u8f7d\u660e\u5730\u6216\u6a2a\u5730\u8d44\u6e90
	 */
	private void downloadResource(String url, String fileName, boolean isLand) {
		// Downloads go to a folder per orientation, e.g. entity id "42" gives "42_f/vs" in
		// portrait and "42_f/ss" in landscape.
		String dirPath;
		if (!isLand) {
			dirPath = entity.id + "_f/vs";
		} else {
			dirPath = entity.id + "_f/ss";
		}
		if (FileUtils.isValid(url)) {
			Logger.debug(logTag, "fileName : " + fileName);
			// Only a URL that FileUtils accepts and a file that is not yet cached lead to a
			// download.
			boolean isResFile = FileCache.exists(fileName, this.context, dirPath);
			Logger.debug(logTag, "isResFile : " + isResFile);
			if (!isResFile) {
				// The whole orientation folder is cleared before the new file is fetched, so an
				// older image does not stay next to the new one.
				FileDeleter.delete(FileCache.getPath(this.context, dirPath));
				Logger.debug(logTag, "UpdateViewwImage \u5220\u9664\u672c\u5730\u8d44\u6e90");
				// The download runs off the calling thread, and the dialog is not redrawn when it
				// finishes.
				new Thread(new ResourceDownloadTask(this, url, dirPath, fileName))
						.start();
			}
		}
	}

	/**
	 * \u52a0\u8f7dassets \u672c\u5730\u80cc\u666f\u56fe
	 */
	@SuppressWarnings("deprecation")
	private boolean applyBackground() {
		// Loads the close button image and then the background for the current orientation,
		// returning true when a local image path is set. When only a URL exists, a download is
		// started and false is returned.
		InputStream asset = null;
		boolean result = false;
		try {
			final BitmapDrawable bitmapDrawable;
			// If btn-close.png cannot be opened, the IOException makes the result false, so the
			// dialog is dismissed even when an image path exists.
			asset = this.context.getResources().getAssets()
					.open(this.assetDir + "btn-close.png");
			bitmapDrawable = new BitmapDrawable(asset);
			this.closeButton.setBackgroundDrawable(bitmapDrawable);
			AdDetail detail = ((AdItem) this.entity).detail;
			if (contentLayout != null) {
				boolean isLand = AppUtils.isLandscape(this.context);
				if (!isLand) {
					if (!TextUtils.isEmpty(detail.portraitImagePath)) {
						Bitmap bitmap = BitmapFactory.decodeFile(detail.portraitImagePath);
						if (bitmap != null) {
							Drawable drawable = new BitmapDrawable(bitmap);
							contentLayout.setBackgroundDrawable(drawable);
						}
						// The result becomes true once a path is set, whether or not decodeFile
						// returned a bitmap.
						result = true;
					} else {
						if (FileUtils.isValid(detail.portraitImageUrl)) {
							String fileName = AppUtils.fileNameFromUrl(detail.portraitImageUrl);
							// No local file yet: start the download and leave the result false, so
							// this showOrDismiss call dismisses the dialog.
							downloadResource(detail.portraitImageUrl, fileName, isLand);
						}
					}
				} else {
					if (!TextUtils.isEmpty(detail.landscapeImagePath)) {
						Bitmap bitmap = BitmapFactory.decodeFile(detail.landscapeImagePath);
						if (bitmap != null) {
							Drawable drawable = new BitmapDrawable(bitmap);
							contentLayout.setBackgroundDrawable(drawable);
						}
						result = true;
					} else {
						if (FileUtils.isValid(detail.landscapeImageUrl)) {
							String fileName = AppUtils.fileNameFromUrl(detail.landscapeImageUrl);
							downloadResource(detail.landscapeImageUrl, fileName, isLand);
						}
					}
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			result = false;
		} finally {
			// The asset stream is closed on every path, and any error from close is ignored.
			if (asset != null)
				try {
					asset.close();
				} catch (IOException e) {
				}
		}
		return result;
	}

	public final void showOrDismiss() {
		if (this.applyBackground()) {
			this.show();
		} else {
			this.dismiss();
		}
	}

	@Override
	public final void dismiss() {
		// The callback runs before super.dismiss, and an exception from either is swallowed, so
		// dismiss never throws.
		try {
			if (callBack != null) {
				callBack.onDialogDismiss(DialogType.FIRSTSCREEN);
			}
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public final void show() {
		// The callback fires only after super.show has returned.
		super.show();
		if (callBack != null) {
			callBack.onDialogShow(DialogType.FIRSTSCREEN);
		}
	}
}
