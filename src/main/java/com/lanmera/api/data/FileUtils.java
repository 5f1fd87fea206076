/*
 * Checks that a string parses as a java.net.URL; null or empty fails first, and text without a
 * protocol fails too.
 */
package com.lanmera.api.data;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public final class FileUtils {

	/**
	 * True for a non-empty, absolute URL.
	 */
	public static boolean isValid(String url) {
		if (TextUtils.isEmpty(url))
			return false;
		try {
			new URL(url);
			return true;
		} catch (MalformedURLException e) {
			return false;
		}
	}
}
