/*
 * Adapts the UmengBasic contract to the AdsBasic registered by Admeng.onCreate, reading its
 * config, exit and first URLs on each call, so these fail before onCreate. Default URLs and single
 * values come back null, and updateData does nothing.
 */
package com.ads.api.adnetwork;

import com.ads.api.api.Admeng;
import com.lanmera.api.api.UmengBasic;

public final class UmengConfig extends UmengBasic {

    @Override
    public final String getDataConfigUrl() {
        return Admeng.getAdBasic().getUmengDataConfigUrl();
    }

    @Override
    public final String getDataDefUrl(int types) {
        return null;
    }

    @Override
    public final String getDataExitUrl() {
        return Admeng.getAdBasic().getUmengDataExitUrl();
    }

    @Override
    public final String getDataFirstUrl() {
        return Admeng.getAdBasic().getUmengDataFirstUrl();
    }

    @Override
    public final String getUmengVlaue(String key) {
        return null;
    }

    @Override
    public final void updateData() {
    }
}
