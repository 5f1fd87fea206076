package com.lanmera.api.data;

/**
 * A promoted app: its package name (id), its name (key) and what it shows.
 */
public final class AdItem extends AdEntity {
	public String key;
	/**
	 * Never null on a new item, and Imaginecn fills it in place.
	 */
	public AdDetail detail = new AdDetail();
}
