/*
 * Reads the ad settings from Admeng when constructed. It logs any missing Admob ids and builds a
 * DialogManager. When ads are on, it also builds an AdmobInterstitial and either an InMobi or an
 * Admob banner, chosen by the remote "open_ad_name" value. Remote values tune the interstitial
 * interval and the show:skip scale, which are kept in static fields that InterstitialHandler also
 * reads. On every interval-th call, checkInterstitial uses a shared counter to choose between the
 * own first-screen dialog and an Admob interstitial. Banner, exit and more-apps calls go to the
 * objects the constructor built.
 */
package com.ads.api.adnetwork;

import android.app.Activity;
import android.text.TextUtils;

import com.ads.api.api.Admeng;

public final class AdManager {
	private Activity activity;
	private AdmobBanner admobBanner;
	private DialogManager dialogManager;
	private AdmobInterstitial interstitial;
	private InmobiBanner inmobiBanner;

	// openAd: ads enabled
	public static boolean openAd = true;
	/**
	 * Selects which banner object exists: true means InmobiBanner, false means AdmobBanner. With
	 * ads on, the constructor resets it from "open_ad_name". With ads off, nothing reads it,
	 * because showBanner returns first.
	 */
	private boolean inmobiOpen = true;

	/**
	 * These are copied from Admeng before the banner and interstitial objects are built, because
	 * their constructors read these statics.
	 */
	public static String inmobiBannerId, admobBannerId, admobInterstitialId;

	/**
	 * With the defaults there is a check every second call, with show 1 and skip 0, so every check
	 * goes to Admob. Remote values may replace them.
	 */
	static int interstitialInterval = 2, admobScaleShow = 1, admobScaleSkip = 0;

	private String inmobiAdName = "inmobi";
	public int adCount = 1;

	public AdManager(Activity context) {
		this.activity = context;
		AdManager.openAd = Admeng.getAdBasic().getOpenAd();
		AdManager.inmobiBannerId = Admeng.getAdBasic().getInmobiBId();
		AdManager.admobBannerId = Admeng.getAdBasic().getAdmobBId();
		AdManager.admobInterstitialId = Admeng.getAdBasic().getAdmobIId();
		// 判断是否为null
		if (AdManager.openAd) {
			if (TextUtils.isEmpty(AdManager.admobBannerId)
					|| TextUtils.isEmpty(AdManager.admobInterstitialId)) {
				if (TextUtils.isEmpty(AdManager.admobBannerId))
					Logger.errorForced("_AdsUtil",
							"admob banner id Can not be null ");
				if (TextUtils.isEmpty(AdManager.admobInterstitialId))
					Logger.errorForced("_AdsUtil",
							"admob interstitial id Can not be null ");
			}
		}
		// imagecn init
		dialogManager = new DialogManager(context, true);
		// Everything below needs ads on. The DialogManager just above is built either way, so the
		// first-screen, exit and more-apps dialogs still work when openAd is false.
		if (AdManager.openAd) {
			interstitial = new AdmobInterstitial(context);
			String umengVlaue;
			// A malformed remote value stops parsing at that point. Values parsed earlier are
			// kept; the rest keep their defaults. An interval of 0 is ignored.
			try {
				umengVlaue = Admeng.getAdBasic().getUmengVlaue(
						activity,
						"admob_interstitials_mode");
				Logger.debug("_AdsUtil", "umeng admob_interstitials_mode : "
						+ umengVlaue);
				if (!TextUtils.isEmpty(umengVlaue) && Integer.valueOf(umengVlaue) != 0)
					AdManager.interstitialInterval = Integer
							.valueOf(umengVlaue);
				String umengVlaueScale = Admeng.getAdBasic().getUmengVlaue(
						activity,
						"admob_interstitials_scale");
				Logger.debug("_AdsUtil",
						"umeng admob_interstitials_scale : "
								+ umengVlaueScale);
				if (!TextUtils.isEmpty(umengVlaueScale)) {
					String[] split = umengVlaueScale.split(":");
					// Only a show:skip value with exactly two parts is used. For example, "1:2"
					// sets show 1 and skip 2, and any other shape keeps the defaults.
					if (split.length == 2) {
						AdManager.admobScaleShow = Integer
								.valueOf(split[0]);
						AdManager.admobScaleSkip = Integer
								.valueOf(split[1]);
					}
					Logger.debug("_AdsUtil", "umeng admobsize : "
							+ AdManager.admobScaleShow + " , mysize : "
							+ AdManager.admobScaleSkip);
				}
			} catch (Exception e) {
			}

			String adNetworkName = Admeng.getAdBasic().getUmengVlaue(
					activity,
					"open_ad_name");
			Logger.debugForced("_AdsUtil", "openAd : " + adNetworkName);
			// Only the exact value "inmobi" selects the InMobi banner. An empty, missing or
			// different value selects Admob.
			if (!TextUtils.isEmpty(adNetworkName) && adNetworkName.equals(inmobiAdName))
				inmobiOpen = true;
			else
				inmobiOpen = false;
			if (inmobiOpen)
				inmobiBanner = new InmobiBanner(context);
			else
				admobBanner = new AdmobBanner(context);
		}
	}

	public final void initSdk() {
		dialogManager.initSdk();
	}

	public final void showBanner(boolean visible) {
		if (AdManager.openAd)
			try {
				// With ads on, the constructor built the banner that matches inmobiOpen, so the
				// branch taken here has its object. Any exception is logged and dropped.
				if (inmobiOpen)
					inmobiBanner.setBannerVisible(visible);
				else
					admobBanner.setBannerVisible(visible);
			} catch (Exception e) {
				Logger.debug("_AdsUtil", "showAdmobB e : " + e.getMessage());
				e.printStackTrace();
			}
	}

	public final void showFirstScreen() {
		dialogManager.showFirstScreen();
	}

	public final void showExitDialog() {
		// The exit and more-apps messages go to DialogHandler after 500 ms.
		dialogManager.handler.sendEmptyMessageDelayed(DialogManager.showExitDialogMsg, 500);
	}

	public final void showMoreApps() {
		dialogManager.handler.sendEmptyMessageDelayed(DialogManager.showMoreAppsMsg, 500);
	}

	/**
	 * adCount / interval counts the qualifying calls. With interval 2, show 1 and skip 2, count 4
	 * gives intervals 2 and 2 % 3 = 2; since 2 > 1, the own first screen is shown.
	 */
	public final void checkInterstitial() {
		if (AdManager.openAd) {
			// Reads the counter from Admeng.getAdUtil(). InterstitialAdListener advances the same
			// counter.
			int count = Admeng.getAdUtil().adCount;
			int intervals = Admeng.getAdUtil().adCount / AdManager.interstitialInterval;
			Logger.debugForced("_AdsUtil", String.format(
					"begin－－－count: %s  , size:%s", count,
					AdManager.interstitialInterval));
			// every interstitialInterval-th call, choose the own first screen
			// or the admob interstitial by the configured scale
			if (count % AdManager.interstitialInterval == 0) {
				// A sum of 0 for skip plus show is taken as 1, so it does not divide by zero.
				int cyclePosition = intervals
						% Math.max(1, AdManager.admobScaleSkip + AdManager.admobScaleShow);
				Logger.debugForced("_AdsUtil", "m_count_tem =" + count
						+ " , tem = " + cyclePosition);
				// A skip of 0 turns the own screen off. Example with show 1, skip 2 and interval
				// 2: count 2 gives intervals 1 and position 1, so Admob is used; count 6 gives
				// intervals 3 and position 0, so the own screen is shown.
				if (AdManager.admobScaleSkip != 0
						&& (cyclePosition > AdManager.admobScaleShow || cyclePosition == 0)) {
					// The own-screen path advances the counter itself, so the next call falls
					// off-cycle.
					Admeng.getAdUtil().adCount++;
					showFirstScreen();

				} else if (AdManager.admobScaleShow != 0) {
					// This path leaves the counter unchanged. It moves only when
					// InterstitialAdListener sees an ad load, so until then the next call lands on
					// the same multiple and tries Admob again.
					interstitial.requestShow();
				}
			} else {
				// An off-cycle call only advances the counter. For example, with interval 2, count
				// 3 becomes 4, so the next call is checked.
				Admeng.getAdUtil().adCount++;
			}
			Logger.debugForced("_AdsUtil", String.format(
					"end -- count: %s  , size:%s", count,
					AdManager.interstitialInterval));
		}
	}
}
