package com.lanmera.api.umeng;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanmera.api.data.AdEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class AppUtils {

	/**
	 * The asset's text as stored, or "" when there is no such asset.
	 */
	public static String readAsset(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			return readText(in);
		} catch (IOException e) {
			return "";
		}
	}

	public static String readText(InputStream in) {
		// \\A matches only at the start, so the single token is the whole stream. An empty stream
		// gives "".
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	public static int dipToPx(Context context, float dip) {
		// Rounds half up, e.g. 10 dp at density 1.5 gives 15 px, and 1 dp gives 2.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * [width, height] of the display in pixels, less margin dp on each side.
	 */
	public static int[] getScreenSize(Context context, int margin) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// e.g. margin 10 at density 2 takes 40 px off each dimension.
		int sides = 2 * dipToPx(context, margin);
		return new int[] { dm.widthPixels - sides, dm.heightPixels - sides };
	}

	public static String fileNameFromUrl(String url) {
		// With no slash the whole url is the name. A trailing slash gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * The installed app's launch intent, else its store page; null without a package name.
	 */
	public static Intent launchIntent(Context context, AdEntity entity) {
		if (TextUtils.isEmpty(entity.id))
			return null;
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(entity.id);
		if (intent == null)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + entity.id));
		return intent;
	}

	/**
	 * Scales to the width, keeping the proportions.
	 */
	public static Bitmap scaleBitmap(int width, Bitmap bitmap) {
		// The height rounds down, e.g. 300x200 scaled to width 150 gives 150x100. A zero-width
		// bitmap throws.
		return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
	}
}
