package com.lanmera.api.umeng;

import android.content.Context;

import java.io.File;

/**
 * Folders under the app's cache dir that keep the downloaded images.
 */
public final class FileCache {

	/**
	 * The folder's path, ending in a separator; the folder is made when missing.
	 */
	public static String getPath(Context context, String folder) {
		File dir = new File(context.getCacheDir(), folder);
		// The result is ignored, since mkdirs also returns false when the folder already exists.
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	public static boolean exists(String fileName, Context context, String folder) {
		return new File(getPath(context, folder) + fileName).isFile();
	}
}
