/*
 * Holds app-wide settings: header values for API calls, server base URLs with display aliases,
 * network timing, preference keys and permission request codes. Most fields are public static but
 * not final, so any class can reassign them at runtime.
 */
package com.galmetra.app.abcmart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Constant {
    public static String USER_AGENT = "APP_AOS";
    public static String USER_AGENT_FINGER = "APP_AOS_T";
    public static String API_SIGNATURE = "API_SIGNATURE_PLACEHOLDER";
    public static String API_OS = "android";
    public static String API_APP_VERSION = BuildConfig.VERSION_NAME;


    public static final String TEST_URL = "https://m.dev-store.example/";
    public static final String REAL_URL = "https://m.store.example/";
    public static final String TEST_URL2 = "https://m.adv-store.example";

    /**
     * ABC_URLS and ABC_URLS_ALIAS are index-aligned: index 0 is REAL_URL with "상용", 1 is TEST_URL
     * with "DEV", and 2 is TEST_URL2 with "ADV", so both lists must be edited together.
     */
    public static final List<String> ABC_URLS;
    public static final List<String> ABC_URLS_ALIAS;

    static {
        ABC_URLS = createWurls();
        ABC_URLS_ALIAS = createWurlsAlias();
    }

    private static List<String> createWurls() {
        List<String> list = new ArrayList<>();
        list.add(REAL_URL);
        list.add(TEST_URL);
        list.add(TEST_URL2);

        // The list is wrapped as unmodifiable, so a caller that tries add or set gets
        // UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }

    private static List<String> createWurlsAlias() {
        List<String> list = new ArrayList<>();
        list.add("상용");
        list.add("DEV");
        list.add("ADV");

        return Collections.unmodifiableList(list);
    }
    /**
     * Ignores both lists and always returns REAL_URL.
     */
    public static String getUrlHost()
    {
        return REAL_URL;
    }

    public static String CHANEL_ID = "10001";

    public static int TIMEOUT_SECOND = 3;
    public static int RETRY_COUNT = 10;

    public static String PREFERENCE_PUSH_CHECK = "PUSH_CHECK";
    public static String PREFERENCE_ACCESS_CHECK = "ACCESS_CHECK";


    public static String PREFERENCE_UUID = "UUID";
    public static String PREFERENCE_IS_PUSH = "PUSH";
    public static String PREFERENCE_IS_NIGHT_PUSH = "NIGHT_PUSH";
    public static String PREFERENCE_IS_BIO = "BIO";
    public static String PREFERENCE_IS_LOGIN = "LOGIN";
    public static String PREFERENCE_USER_ID = "USER_ID";
    public static String PREFERENCE_IS_FCM_TOKEN = "FCM";
    public static String PREFERENCE_FCM_TOKEN = "FCM_TOKEN";
    public static String PREFERENCE_TEST_MODE = "TEST_MODE";

    /**
     * AccessActivity passes PERMISSION_RQ_NOTIFICATION as its request code and matches it again in
     * onRequestPermissionsResult, so these three values must stay distinct.
     */
    public static final int PERMISSION_RQ_LOCATION = 0;
    public static final int PERMISSION_RQ_NOTIFICATION = 1;
    public static final int PERMISSION_RQ_CAMERA = 2;
}
