/*
 * Handles the rating dialog's No thanks button by committing show_dilog as false in the
 * preferences given by showRatingDilog, which stops that dialog from showing again. It then closes
 * the dialog.
 */
package com.ads.api.api;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class NoThanksListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("show_dilog", false);
        edit.commit();
        dialog.dismiss();
    }

    NoThanksListener(SharedPreferences sharedpreferences)
    {
        preferences = sharedpreferences;
    }

    final SharedPreferences preferences;
}
