/*
 * A Runnable that FirstScreenDialog starts on a new thread to fetch one image: run passes the URL,
 * the target folder, the file name and the dialog's context to AdEntity.download.
 */
package com.lanmera.api.dialog;

import com.lanmera.api.data.AdEntity;

/**
 * \u4e0b\u8f7d\u8d44\u6e90\u7684 \u4efb\u52a1
 *
 */
final class ResourceDownloadTask implements Runnable {

	final FirstScreenDialog dialog;
	final String assetUrl;
	/**
	 * Holds the target folder, such as "<id>_f/vs", not a full file path.
	 */
	final String filePath;
	final String fileName;

	ResourceDownloadTask(FirstScreenDialog owner, String assetUrl, String filePath, String fileName) {
		dialog = owner;
		this.assetUrl = assetUrl;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		AdEntity.download(this.assetUrl, this.filePath, this.fileName, this.dialog.context);
	}
}
