package com.lanmera.api.data;

import android.content.Context;

import com.lanmera.api.umeng.FileCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * An entry of a promotion list; id is the package name of the promoted app.
 */
public class AdEntity {
	public String id;

	/**
	 * Writes the bytes of url to fileName in the cache folder. A failed download leaves no file.
	 */
	public static boolean download(String url, String folder, String fileName, Context context) {
		File file = new File(FileCache.getPath(context, folder) + fileName);
		try (InputStream in = new URL(url).openStream()) {
			// REPLACE_EXISTING overwrites a file of the same name left by an earlier download.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			// A malformed url also ends up here, because it is an IOException.
			file.delete();
			return false;
		}
	}
}
