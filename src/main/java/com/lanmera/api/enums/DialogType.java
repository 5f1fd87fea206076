package com.lanmera.api.enums;

/**
 * The three dialogs of the cross-promotion part.
 */
public enum DialogType {
	/**
	 * DialogInterface handles each of these. A value it has no case for shows nothing.
	 */
	FIRSTSCREEN, EXITDIALOG, MOREAPPS
}
