package com.lanmera.api.api;

import android.app.Activity;
import android.text.TextUtils;

import com.ads.api.adnetwork.Logger;
import com.lanmera.api.data.AdDetail;
import com.lanmera.api.data.AdEntity;
import com.lanmera.api.data.AdItem;
import com.lanmera.api.data.FileUtils;
import com.lanmera.api.umeng.AppUtils;
import com.lanmera.api.umeng.FileCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Cross-promotion entry: keeps the activity and the UmengBasic, and loads the lists of promoted
 * apps for the first screen, the exit dialog and more apps.
 */
public final class Imaginecn {
	static final String logTag = Logger.classTag(Imaginecn.class);
	/**
	 * The name of the thread that loads the lists.
	 */
	public static final String LOADER = "imaginecn-loader";

	/**
	 * Set before the loader thread starts, because cache() writes into this activity's cache dir.
	 */
	static Activity activity;
	static UmengBasic umengBasic;

	/**
	 * Each list is replaced whole once it is read; a list that can't be read keeps the one before.
	 */
	public static volatile List<AdItem> firstItems = new ArrayList<AdItem>();
	public static volatile List<AdItem> exitItems = new ArrayList<AdItem>();
	public static volatile List<AdItem> moreItems = new ArrayList<AdItem>();

	public static void setOpenLog(boolean isLog) {
		Logger.enabled = isLog;
	}

	/**
	 * Keeps both and loads the three lists on a new thread. Loads run one at a time, so a reload
	 * finds the images of the load before it in the cache.
	 */
	public static void init(Activity ac, UmengBasic basic) {
		activity = ac;
		umengBasic = basic;
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (Imaginecn.class) {
					List<AdItem> items = load(umengBasic.getDataFirstUrl());
					// An empty array is a list too and replaces the old one. Only a failed read
					// leaves the old one in place.
					if (items != null)
						firstItems = items;
					items = load(umengBasic.getDataExitUrl());
					if (items != null)
						exitItems = items;
					items = load(umengBasic.getDataConfigUrl());
					if (items != null)
						moreItems = items;
				}
			}
		}, LOADER).start();
	}

	/**
	 * Reads a JSON array of items from dataUrl and caches their images; null when it can't.
	 */
	private static List<AdItem> load(String dataUrl) {
		// An empty or relative URL gives null, which keeps the current list.
		if (!FileUtils.isValid(dataUrl))
			return null;
		try {
			URL base = new URL(dataUrl);
			JSONArray array;
			// The stream is closed before any image download starts.
			try (InputStream in = base.openStream()) {
				array = new JSONArray(AppUtils.readText(in));
			}
			List<AdItem> items = new ArrayList<AdItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				AdItem item = new AdItem();
				// A missing key reads as an empty string.
				item.id = object.optString("id");
				item.key = object.optString("key");
				AdDetail detail = item.detail;
				detail.title = object.optString("title");
				detail.description = object.optString("description");
				// Image URLs may be relative to the list's URL, e.g. images/a.png next to
				// file:/srv/first.json gives file:/srv/images/a.png.
				detail.iconUrl = resolve(base, object.optString("iconUrl"));
				detail.portraitImageUrl = resolve(base, object.optString("portraitImageUrl"));
				detail.landscapeImageUrl = resolve(base, object.optString("landscapeImageUrl"));
				// Each item's images go to a folder of its own (<id>_f/icon, /vs or /ss), so the
				// same file name in two items doesn't clash.
				detail.iconPath = cache(detail.iconUrl, item.id + "_f/icon");
				detail.portraitImagePath = cache(detail.portraitImageUrl, item.id + "_f/vs");
				detail.landscapeImagePath = cache(detail.landscapeImageUrl, item.id + "_f/ss");
				items.add(item);
			}
			Logger.debug(logTag, items.size() + " items from " + dataUrl);
			return items;
		} catch (Exception e) {
			Logger.error(logTag, "can't load " + dataUrl, e);
			return null;
		}
	}

	/**
	 * Returned as given when it is empty or can't be resolved against base.
	 */
	private static String resolve(URL base, String url) {
		if (TextUtils.isEmpty(url))
			return url;
		try {
			return new URL(base, url).toString();
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * The cached file of url in folder, fetched when it is not there yet; "" when it can't be had.
	 */
	private static String cache(String url, String folder) {
		if (!FileUtils.isValid(url))
			return "";
		// A file already in the folder under this name is used without fetching it again.
		String fileName = AppUtils.fileNameFromUrl(url);
		if (FileCache.exists(fileName, activity, folder)
				|| AdEntity.download(url, folder, fileName, activity))
			return FileCache.getPath(activity, folder) + fileName;
		return "";
	}
}
