/*
 * Callback registered in Admeng.onResume for online config results. A null or empty JSON object
 * only logs, while a non-empty one calls initSdk on the AdManager from getAdUtil, which throws if
 * Admeng.onCreate never stored an activity.
 */
package com.ads.api.api;

import android.text.TextUtils;

import com.ads.api.adnetwork.Logger;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

final class OnlineConfigListener
    implements UmengOnlineConfigureListener
{

    @Override
    public final void onDataReceived(JSONObject data)
    {
        boolean hasData;
        String dataString = data != null ? data.toString() : "";
        hasData = !TextUtils.isEmpty(dataString);
        if(hasData)
        {
            Logger.debugForced(Admeng.logTag, "\u6709\u6570\u636E\u4E86");
            Admeng.getAdUtil().initSdk();
        } else
        {
            Logger.debugForced(Admeng.logTag, "\u6CA1\u6709\u6570\u636E\u4E86");
        }
    }
}
