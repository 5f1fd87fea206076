/*
 * Abstract contract that the host app subclasses directly and hands to Admeng.onCreate, supplying
 * ad ids, data URLs, remote config values and event reporting. Admeng reads getUmengVlaue for the
 * keys version, open_ad, google_more and google_rat, and sends events through sendEventMessage.
 */
package com.ads.api.api;

import android.content.Context;

import java.util.HashMap;

public abstract class AdsBasic {

    public abstract String getAdmobBId();

    public abstract String getAdmobIId();

    public abstract String getImaginecnDataDefUrl(int i);

    public abstract String getInmobiBId();

    public abstract String getLevelId();

    public abstract boolean getOpenAd();

    public abstract String getUmengDataConfigUrl();

    public abstract String getUmengDataExitUrl();

    public abstract String getUmengDataFirstUrl();

    public abstract String getUmengVlaue(Context context, String value);

    public abstract void sendEventMessage(Context context, String key, String message);

    public abstract void sendEventMessage(Context context, String key, HashMap value);

    public abstract void updateData(Context context);
}
