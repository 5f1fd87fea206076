package com.lanmera.api.umeng;

import java.io.File;

public final class FileDeleter {

	/**
	 * Removes the files that the folder holds.
	 */
	public static void delete(String path) {
		File[] files = new File(path).listFiles();
		// null when the path is not a folder or can't be listed.
		if (files == null)
			return;
		for (File file : files)
			file.delete();
	}
}
