/*
 * Closes the rating dialog without changing any stored state, so the dialog can be shown again.
 */
package com.ads.api.api;

import android.content.DialogInterface;

final class LaterListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    LaterListener()
    {
    }
}
