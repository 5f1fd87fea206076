package com.lanmera.api.api;

import com.lanmera.api.enums.DialogType;

/**
 * Told when a dialog shows and when it is dismissed. The library's caller hands it in.
 */
public interface DialogCallBack {

	/**
	 * Gets the type of the dialog that just came up.
	 */
	void onDialogShow(DialogType type);

	void onDialogDismiss(DialogType type);
}
