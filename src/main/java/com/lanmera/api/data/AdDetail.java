package com.lanmera.api.data;

/**
 * What a promoted app shows: its texts, and the URL and cached file of each image.
 */
public final class AdDetail {
	public String title;
	public String description;
	public String iconUrl;
	/**
	 * Imaginecn sets each path to "" when its image can't be cached.
	 */
	public String iconPath;
	public String portraitImageUrl;
	public String portraitImagePath;
	public String landscapeImageUrl;
	public String landscapeImagePath;
}
