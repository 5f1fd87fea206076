/*
 * Static entry point a game calls to drive analytics, ads, sharing and rating, and onCreate must
 * run first. onCreate starts UMGameAgent and stores the activity and the AdsBasic subclass that
 * supplies ids, URLs and remote values. It then builds the AdManager and reads the open_ad switch.
 * Later calls reach AdManager through getAdUtil, which builds it from the stored activity when it
 * is missing, and reach AdsBasic through getAdBasic, which is null until onCreate. onResume
 * fetches the online config again and registers a listener that starts the ad SDK when data
 * arrives.
 */
package com.ads.api.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ads.api.CertificateStore;
import com.ads.api.adnetwork.AdManager;
import com.ads.api.adnetwork.Logger;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Iterator;

public class Admeng {
    public static final String UMENG_MSG_FAIL = "LEVEL_FAIL";
    public static final String UMENG_MSG_LEVEL = "LEVEL_OPEN";
    public static final String UMENG_MSG_MORE = "MORE";
    public static final String UMENG_MSG_RANKING = "GAME_RANKING";
    public static final String UMENG_MSG_RATE = "RATE";
    public static final String UMENG_MSG_SUCCESS = "LEVEL_SUCCESS";
    /**
     * Created in onCreate, or lazily by getAdUtil if that attempt threw; stays null until one
     * attempt succeeds.
     */
    private static AdManager adsUtil = null;
    private static AdsBasic adsBasic = null;
    private static Activity activity = null;

    /**
     * Package-visible so OnlineConfigListener logs under the same tag.
     */
    static final String logTag = Logger.classTag(Admeng.class);
    private static String versionInfo = " ver : 1.0.8 , time: 2014-07-21 15:19:00";
    /**
     * Banner position codes 20 through 28, meant for setGravity and stored in gravity.
     */
    public static final Integer BANNER_SHOW_T_C = Integer.valueOf(20);
    public static final Integer BANNER_SHOW_C_C = Integer.valueOf(21);
    public static final Integer BANNER_SHOW_B_C = Integer.valueOf(22);
    public static final Integer BANNER_SHOW_T_L = Integer.valueOf(23);
    public static final Integer BANNER_SHOW_T_R = Integer.valueOf(24);
    public static final Integer BANNER_SHOW_C_L = Integer.valueOf(25);
    public static final Integer BANNER_SHOW_C_R = Integer.valueOf(26);
    public static final Integer BANNER_SHOW_B_L = Integer.valueOf(27);
    public static final Integer BANNER_SHOW_B_R = Integer.valueOf(28);
    /**
     * Auto-unboxed to 22 when the class loads.
     */
    public static int gravity = BANNER_SHOW_B_C;
    /**
     * Gates showAdmobB, hideAdmobB and showAdmobI only; onCreate can switch it from the remote
     * open_ad value.
     */
    private static boolean openAd = true;
    public static boolean testAd = false;
    public static String testAdValue = "";

    /**
     * Returns the first signing signature as a char string, or an empty string when the package
     * lookup fails.
     */
    private static String getAppSignature(Context context) {
        PackageInfo packageInfos = null;
        PackageManager pm = context.getPackageManager();
        try{
            packageInfos = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfos.signatures;
            return signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns true without checking when mCrack is false or the signature is empty. Otherwise it
     * returns whether the app's signature equals an entry in CertificateStore.certificates. refuse
     * only controls logging: it prints the signature and, on a match, a three-line banner.
     * Example: with mCrack true, a listed signature gives true and an unlisted one gives false.
     */
    public static boolean checkAllDate(Context context, boolean mCrack, boolean refuse)
    {
        boolean flag1 = true;
        String signature = getAppSignature(context);
        if (refuse) {
            Log.d("key_data_info", signature);
        }

        if(!mCrack)
            return flag1;

        boolean result = false;
        if(!TextUtils.isEmpty(signature)){
            // Linear scan that stops at the first equal entry.
            Iterator iterator = CertificateStore.certificates.iterator();
            do {
                if(!iterator.hasNext())
                    break;
                String strCert = (String)iterator.next();
                if(signature.equals(strCert)) {
                    result = true;
                    break;
                }
            } while(true);

            if(result){
                if(refuse)
                    Log.e("key_data_info", "--------------------");
                if(refuse)
                    Log.e("key_data_info", "---  KEY  ERROR ---");
                if(refuse)
                    Log.e("key_data_info", "--------------------");
                return result;
            }
            return result;
        }
        return flag1;
    }

    public static void eventLevelFail(String levelId) {
        UMGameAgent.failLevel(levelId);
    }

    public static void eventLevelOpen(String levelId) {
        UMGameAgent.startLevel(levelId);
    }

    public static void eventLevelRanking(Context context, String levelID){
        Logger.debug(logTag, "eventLevelRanking");
        getAdBasic().sendEventMessage(context, UMENG_MSG_RANKING, levelID);
    }

    public static void eventLevelSuccess(String levelId){
        UMGameAgent.finishLevel(levelId);
    }

    public static AdsBasic getAdBasic() {
        Logger.debug(logTag, "mAdsBasic == null ? = " + (adsBasic == null));
        return adsBasic;
    }

    /**
     * Throws IllegalArgumentException when no AdManager exists and onCreate never stored an
     * activity.
     */
    public static AdManager getAdUtil() {
        Logger.debug(logTag, "mAdsUtil  == null ? = " + (adsUtil == null));
        if (adsUtil != null){
            return adsUtil;
        }
        if (activity == null) {
            throw new IllegalArgumentException("NULL context, Please initialize !");
        } else {
            adsUtil = new AdManager(activity);
        }
        return adsUtil;
    }

    public static String getApplicationName(Context context) {
        PackageManager packagemanager = null;
        ApplicationInfo applicationinfo = null;
        try {
            packagemanager = context.getApplicationContext().getPackageManager();
            applicationinfo = packagemanager.getApplicationInfo(context.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
        }
        return (String) packagemanager.getApplicationLabel(applicationinfo);
    }

    public static Context getContext() {
        return activity;
    }

    /**
     * Reads the installed package's versionCode, falling back to 0 when the lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns this library's fixed version string, unrelated to the app's versionCode.
     */
    public static String getVersionCode(){
        return "1.0.8";
    }

    public static void hideAdmobB(){
        if(openAd){
            getAdUtil().showBanner(false);
        }
    }

    /**
     * Compares the remote value under key version with the local versionCode. An empty or
     * non-numeric value, or any exception, yields false. Example: remote 12 and local 10 gives
     * true, remote 10 gives false. Needs onCreate first, since getAdBasic is null before it.
     */
    public static boolean isUpdateVersion(Context context) {
        boolean result = false;

        String remoteVersion = getAdBasic().getUmengVlaue(context, "version");
        if (!TextUtils.isEmpty(remoteVersion)) {
            try {
                Log.i(logTag, "setver = " + Integer.valueOf(remoteVersion) + ", localVersion = " + getVersionCode(context));
                if (Integer.valueOf(remoteVersion) > getVersionCode(context)) {
                    result = true;
                }
            } catch (Exception ignore) {
            }

        }

        return result;
    }

    /**
     * The null checks run before any setup; the superclass check runs after UMGameAgent is
     * initialised but before any field is assigned.
     */
    public static void onCreate(Activity ac, AdsBasic p, boolean isTest){
        Logger.debugForced(logTag, "action:onCreate " + versionInfo);
        if(ac == null)
            throw new IllegalArgumentException("NULL context");
        if(p == null)
            throw new NullPointerException("umengBasic Can not be null ");
        UMGameAgent.setDebugMode(isTest);
        UMGameAgent.init(ac);
        UMGameAgent.updateOnlineConfig(ac);
        UMGameAgent.updateOnlineConfig(ac);
        Class basicClass = p.getClass();
        // Only a direct subclass of AdsBasic is accepted; a class two levels below it fails the
        // name comparison.
        if(!basicClass.getSuperclass().getName().equals(AdsBasic.class.getName()))
            throw new IllegalArgumentException("UmengBasic  class ");
        adsBasic = p;
        // activity is stored before AdManager is built, so getAdUtil can retry creation if the
        // constructor below throws.
        activity = ac;
        // Runs exactly once; a failed AdManager constructor is logged and leaves adsUtil
        // unchanged.
        do {
            try {
                adsUtil = new AdManager(ac);
            } catch (Exception er) {
                Logger.error(logTag, "init sdk er :", er);
            }
            break;
        } while(true);

        // Only the exact strings true and false change openAd; any other value keeps its current
        // state, initially true.
        String open_ad = adsBasic.getUmengVlaue(activity, "open_ad");
        if (!TextUtils.isEmpty(open_ad)){
            if ("true".equals(open_ad)) {
                openAd = true;
            } else if ("false".equals(open_ad)) {
                openAd = false;
            }
        }
        Logger.info(logTag, " open ad  is  " + openAd);
    }

    /**
     * Each resume requests fresh online config and registers a new OnlineConfigListener, which
     * starts the ad SDK once non-empty data arrives.
     */
    public static void onResume(Activity ac) {
        UMGameAgent.updateOnlineConfig(ac);
        UMGameAgent.setOnlineConfigureListener(new OnlineConfigListener());
    }

    public static void sendEventMessage(Context context, String message) {
        sendEventMessage(context, message, "");
    }

    public static void sendEventMessage(Context context, String message, String levelID) {
        getAdBasic().sendEventMessage(context, message, levelID);
    }

    /**
     * platform is only the chooser title; any failure to launch is logged under Share and not
     * rethrown.
     */
    public static void sendShare(Context context, String platform, String title, String information) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", title);
            intent.putExtra("android.intent.extra.TEXT", information);
            context.startActivity(Intent.createChooser(intent, platform));
        } catch (Exception e) {
            Log.e("Share", "", e);
        }
    }

    /**
     *  Loction:BANNNER_SHOW_T_C !
     */
    public static void setGravity(int value){
        gravity  = value;
    }

    /**
     * Open Log
     */
    public static void setOpenLog(boolean isLog){
        Logger.enabled = isLog;
    }

    public static void setTestAD(boolean isAd, String str){
        testAd = isAd;
        testAdValue = str;
    }


    public static void showAdmobB(){
        if(openAd)
            getAdUtil().showBanner(true);
    }

    public static void showAdmobI(){
        if(openAd)
            getAdUtil().checkInterstitial();
    }

    /**
     * Notifies UMGameAgent of process exit before showing the exit dialog; unlike the banner
     * calls, this ignores openAd.
     */
    public static void showImaginecnExit(){
        UMGameAgent.onKillProcess(activity);
        getAdUtil().showExitDialog();
    }

    public static void showImaginecnFull(){
        getAdUtil().showFirstScreen();
    }

    public static void showImaginecnMore(){
        getAdUtil().showMoreApps();
    }

    /**
     * Shows only while the show_dilog preference in the data file is true, which is the default.
     * No thanks stores false so the dialog never appears again, Later just closes it, and Rate Now
     * opens the rating page.
     */
    public static void showRatingDilog(Context context) {

        String appName = getApplicationName(context);
        String title = "Rate " + appName;
        String message = "If you enjoy " + appName + " , please take a moment to rate it. Thanks for your support! ";
        SharedPreferences mySharedPreferences = context.getSharedPreferences("data", 0);
        boolean isShowDilog = mySharedPreferences.getBoolean("show_dilog", true);
        Log.i(logTag, "showSartDilog=" + isShowDilog);
        if (isShowDilog)
            (new AlertDialog.Builder(context)).setTitle(title).setMessage(message)
                    .setPositiveButton("Rate Now", new RateNowListener(context))
                    .setNeutralButton("Later", new LaterListener())
                    .setNegativeButton("No thanks ", new NoThanksListener(mySharedPreferences)).create().show();
    }

    /**
     * Sends a ranking event with a fixed level id through the AdsBasic event hook.
     */
    public static void toLeader(Context context){
        Logger.debug(logTag, "action : toLeader");
        Admeng.getAdBasic().sendEventMessage(context, UMENG_MSG_RANKING, "86926");
    }

    /**
     * The MORE event is sent even when no URL is configured; an empty value opens nothing, and a
     * missing handler for the URL is ignored.
     */
    public static void toMore(Context context){
        final String str = "google_more";
        String url = getAdBasic().getUmengVlaue(context, str);
        getAdBasic().sendEventMessage(context, UMENG_MSG_MORE, str);
        Uri uri = null;
        if(!TextUtils.isEmpty(url))
            uri = Uri.parse(url);
        if(uri != null)
        {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try
            {
                context.startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
            }
        }
    }

    /**
     * Uses the remote google_rat URL when present and otherwise a market details URI for this
     * package. So uri is never null here, and the RATE event always fires before launch.
     */
    public static void toRating(Context context){
        String str = "google_rat";
        String url = getAdBasic().getUmengVlaue(context, str);
        Uri uri = null;
        if(!TextUtils.isEmpty(url))
            uri = Uri.parse(url);
        else
            uri = Uri.parse("market://details?id=" + context.getPackageName());
        if(uri != null)
        {
            getAdBasic().sendEventMessage(context, UMENG_MSG_RATE, str);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try
            {
                context.startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
            }
        }
    }

}
