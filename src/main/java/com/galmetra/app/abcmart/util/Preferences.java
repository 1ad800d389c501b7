/*
 * Keeps permission-prompt flags, the advertising ID and a test URL in a private preferences file
 * named by PREF_NAME, apart from the file PreferenceUtil uses. Each getter and setter opens the
 * file through the application context on every call, so the class holds no state of its own.
 * Setters write with apply, so a read right after a set sees the in-memory value while the disk
 * write finishes in the background.
 */
package com.galmetra.app.abcmart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmetra.app.abcmart.MainApplication;

/**
 *
 * <pre>
 * Ots prefs.
 *</pre>
 *
 */
public class Preferences {

    /************** 설정값 정의 *************/
    private static final String PREF_NAME = "ots_Prefs";

    /**
     * Keys for four permission-prompt booleans, one per permission; the getters give them
     * different defaults.
     */
    private static final String PREF_KEY_ASK_NOTIFICATION_PERMISSION = "ASK_NOTIFICATION_PERMISSION";
    private static final String PREF_KEY_ASK_LOCATION_PERMISSION = "ASK_LOCATION_PERMISSION";
    private static final String PREF_KEY_ASK_AUDIO_PERMISSION = "ASK_AUDIO_PERMISSION";
    private static final String PREF_KEY_ASK_CAMERA_PERMISSION = "ASK_CAMERA_PERMISSION";
    private static final String PREF_KEY_ADID_VALUE = "ADID_VALUE";
    private static final String PREF_KEY_TEST_URL = "TEST_URL";


    /**
     * Every accessor fetches the application context here instead of keeping one.
     */
    private static Context getC() {
        return MainApplication.getGlobalApplicationContext();
    }

    /**
     * 승인 요청 퍼미션 값 저장 설정
     */
    public static boolean getIsFirstAskNotificationPermission() {
        // Notification, location and camera default to true while never written: the first ask.
        // Audio defaults to false, as its flag records that the user was asked before.
        return getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_KEY_ASK_NOTIFICATION_PERMISSION, true) ;
    }
    /**
     * Storing false makes later reads return false instead of the default true.
     */
    public static void setIsFirstAskNotificationPermission(boolean isFirst) {
        SharedPreferences.Editor editor = getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREF_KEY_ASK_NOTIFICATION_PERMISSION, isFirst);
        editor.apply();
    }
    public static boolean getIsFirstAskLocationPermission() {
        return getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_KEY_ASK_LOCATION_PERMISSION, true) ;
    }
    public static void setIsFirstAskLocationPermission(boolean isFirst) {
        SharedPreferences.Editor editor = getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREF_KEY_ASK_LOCATION_PERMISSION, isFirst);
        editor.apply();
    }
    public static boolean getIsFirstAskAudioPermission() {
        return getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_KEY_ASK_AUDIO_PERMISSION, false) ;
    }
    public static void setIsFirstAskAudioPermission(boolean isFirst) {
        SharedPreferences.Editor editor = getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREF_KEY_ASK_AUDIO_PERMISSION, isFirst);
        editor.apply();
    }
    public static boolean getIsFirstAskCameraPermission() {
        return getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_KEY_ASK_CAMERA_PERMISSION, true) ;
    }
    public static void setIsFirstAskCameraPermission(boolean isFirst) {
        SharedPreferences.Editor editor = getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREF_KEY_ASK_CAMERA_PERMISSION, isFirst);
        editor.apply();
    }


    /**
     * 광고 아이디
     */
    public static String getAdidValue() {
        // Returns "first" until setAdidValue stores something, so that result means no ID has been
        // stored unless that text itself was stored.
        return getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_ADID_VALUE, "first") ;
    }
    /**
     * Storing null removes the key, after which getAdidValue returns "first" again.
     */
    public static void setAdidValue(String adid) {
        SharedPreferences.Editor editor = getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_KEY_ADID_VALUE, adid);
        editor.apply();
    }

    /**
     * 테스트 설정
     */
    public static String getTestUrl() {
        // Returns a fixed default address when no test URL has been stored.
        return getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_TEST_URL, "https://m.test-shop.example/") ;
    }
    /**
     * Only this file changes; the test mode kept by PreferenceUtil lives in the other file.
     */
    public static void setTestUrl(String url) {
        SharedPreferences.Editor editor = getC().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_KEY_TEST_URL, url);
        editor.apply();
    }

}
