package com.lanmera.api.api;

/**
 * Where the cross-promotion part finds its data lists and online values.
 */
public abstract class UmengBasic {

	public abstract String getDataConfigUrl();

	public abstract String getDataDefUrl(int types);

	public abstract String getDataExitUrl();

	public abstract String getDataFirstUrl();

	/**
	 * Looks up the online value stored under key.
	 */
	public abstract String getUmengVlaue(String key);

	public abstract void updateData();
}
