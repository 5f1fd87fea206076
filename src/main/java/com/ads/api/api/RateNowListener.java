/*
 * Handles the rating dialog's Rate Now button by opening the rating page through Admeng.toRating
 * with the context given at construction, then closing the dialog.
 */
package com.ads.api.api;

import android.content.Context;
import android.content.DialogInterface;

final class RateNowListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Admeng.toRating(context);
        dialog.dismiss();
    }

    RateNowListener(Context context)
    {
        this.context = context;
    }

    final Context context;
}
