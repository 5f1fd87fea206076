/*
 * Runnable that ResultHandler starts on a new thread. It fetches one image into the cache folder
 * by passing the URL, folder, file name and dialog context to AdEntity.download.
 */
package com.lanmera.api.dialog;

import com.lanmera.api.data.AdEntity;

final class DownloadTask implements Runnable {
	final PromoDialog dialog;
	final String filePath;
	final String fileName;
	final String url;

	 DownloadTask(PromoDialog dialog, String url, String filePath, String fileName) {
		this.dialog = dialog;
		this.url = url;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	public final void run() {
		AdEntity.download(this.url, this.filePath, this.fileName, this.dialog.context);
	}
}
