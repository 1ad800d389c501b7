/*
 * Shared base for the app's web-view activities, bridging page script in myWebView (or a given web
 * view) to native voice and QR input, biometric login, location settings, sharing,
 * picture-in-picture and camera permission. Bridge objects registered by setJavascriptInterface
 * are called off the UI thread, so they post runnables to handler or queue message codes on
 * myHandler, which handleMessage dispatches on the main looper. Native results from
 * onActivityResult and permission callbacks go back to the page through evaluateJavascript or
 * loadUrl. onCreate must run first, since it creates the Retrofit service and stores the device
 * UUID that the login-check and device-token calls use.
 */
package com.galmetra.app.abcmart;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.galmetra.app.abcmart.kcp.PaymentScheme;
import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.abcmart.retrofit.RetrofitInit;
import com.galmetra.app.abcmart.retrofit.Service;
import com.galmetra.app.abcmart.stt.SpeechToTextActivity;
import com.galmetra.app.abcmart.util.CLog;
import com.galmetra.app.abcmart.util.CustomActivityDialog;
import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.ThreadTask;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.abcmart.vo.ModelDeviceTokenSave;
import com.galmetra.app.abcmart.vo.ModelLoginCheck;
import com.galmetra.app.abcmart.vo.ResDeviceTokenSave;
import com.galmetra.app.abcmart.vo.ResLoginCheck;
import com.galmetra.app.common.barcode.BarcodeInitActivity;
import com.galmetra.app.common.utils.CommonInterface;
import com.galmetra.app.common.utils.PermissionManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses assign myWebView; many calls that touch the page skip their work while it is null,
 * and several branches act only when this instance is a VideoWebViewActivity.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Primary page; setJavascriptInterface registers on it when no other web view is passed, and
     * registers nothing at all while it is null.
     */
    public SaWebView myWebView;
    public SaWebView childWebView;
    /**
     * Pending file-chooser callback: the REQUEST_ALBUM result hands it the picked URIs,
     * clearValueCallback hands it null, and both reset the field so it is answered once.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Created on the thread that constructs the activity, the main thread, so runnables posted
     * from bridge methods run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Set true by the page's 'videoPlay' command and false by 'videoStop'.
     */
    public boolean isVideoPlay = false;

    /**
     * Names under which bridge objects are exposed to page script; setJavascriptInterface switches
     * on these exact strings and ignores any other name.
     */
    static final String SCRIPT_IF_LOGIN_HANDLER = "loginHandler";
    static final String SCRIPT_IF_CALLBACK_HANDLER = "callbackHandler";
    static final String SCRIPT_IF_SAUCEFLEX = "sauceflex";
    static final String SCRIPT_IF_SAUCECLIP = "sauceclip";
    static final String SCRIPT_IF_PERFITT = "PerfittJsAndroidInterface";

    /**
     * Message codes for MyHandler; the MSG_KEY, SF and PERFITT codes all go through the same
     * handleMessage switch, so their values must stay distinct.
     */
    static final int MSG_KEY_POP_UP_EXIT = 996;
    static final int MSG_KEY_PIP_ON_MAIN_START = 997;
    static final int MSG_KEY_VIDEO_URL_REFRESH = 998;
    static final int MSG_KEY_LOAD_URL_DELEGATION = 999;

    static final int SF_ENTER = 1000;
    static final int SF_MOVE_PRODUCT = 1001;
    static final int SF_EXIT = 1002;
    static final int SF_LAYOUT_OFF = 1003;
    static final int SF_SHARE = 1004;
    static final int PERFITT_CLOSE = 1005;

    /**
     * Request codes for startActivityForResult, routed back by onActivityResult; REQUEST_LOC is
     * also used for the location-settings resolution dialog.
     */
    static final int REQUEST_VOICE = 1;
    static final int REQUEST_QR = 2;
    static final int REQUEST_SETTING = 3;
    static final int REQUEST_ALBUM = 4;
    static final int REQUEST_LOC = 5;

    /**
     * Set by cookieManagerInit; onPause flushes cookies only after that call.
     */
    private boolean isCookieManagerInit = false;
    /**
     * Raised by positiveCaller during the camera permission flow and consumed by the next
     * onResume, which reloads the page once.
     */
    private boolean pmForCameraCheck = false;

    /**
     * Shared handler on the main looper; its webView slot is overwritten by sendMessageDelayed and
     * by sends without a web view, so it holds whatever was set last.
     */
    public final MyHandler myHandler = new MyHandler(this);
    RetrofitInit retrofit;
    Service service;
    /**
     * Latest login-check and device-token calls, reassigned on each request.
     */
    public Call<ModelLoginCheck> loginCheckCall;
    public Call<ModelDeviceTokenSave> deviceTokenSaveCall;
    /**
     * Read back from preferences right after onCreate stores it; sent with the device-token
     * registration.
     */
    public String deviceUUID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the bridges can run, because the login and token bridge calls use service
        // directly.
        retrofit = new RetrofitInit().getInstance();
        service = retrofit.getService();

        // The UUID is name-based on ANDROID_ID, so the same device id yields the same string on
        // each launch; if getUUID fails, an empty string is stored and becomes deviceUUID.
        PreferenceUtil.getInstance(BaseActivity.this).putStringExtra(Constant.PREFERENCE_UUID, getUUID());
        deviceUUID = PreferenceUtil.getInstance(BaseActivity.this).getStringExtra(Constant.PREFERENCE_UUID);
    }

    // Holds the activity weakly so pending messages don't keep it alive
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;
        /**
         * Read when the message is handled, not when it is sent, so a later setWebView on the same
         * handler changes what an earlier pending message sees.
         */
        private WebView webView;
        public MyHandler(BaseActivity activity) {
            // Bound to the main looper so handleMessage runs on the UI thread whichever thread
            // sent the message.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }
        public void setWebView(WebView webView) {
            this.webView = webView;
        }
        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            // If the activity has been collected, the message is dropped silently.
            if(activity != null) {
                activity.handleMessage(msg, webView);
            }
        }
    }

    /**
     * Creates the CookieSyncManager singleton for this context and turns on the cookie flush in
     * onPause.
     */
    public void cookieManagerInit(boolean pCookieManagerInit) {
        CookieSyncManager.createInstance(BaseActivity.this);
        isCookieManagerInit = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the camera positive callback fired since the last resume; clearing the
        // flag keeps later resumes from reloading again.
        if (pmForCameraCheck) {
            if (myWebView != null) {
                myWebView.reload();
            }
            pmForCameraCheck = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isCookieManagerInit) {
            // Writes in-memory cookies to storage when the activity leaves the foreground, so a
            // session set in the web view survives the process being killed.
            CookieManager.getInstance().flush();
        }
    }

    @Override
    protected void onNewIntent(Intent pIntent) {
        super.onNewIntent(pIntent);
        // Replacing the stored intent makes later getIntent calls see this deep link rather than
        // the launch intent.
        setIntent(pIntent);

        CLog.e("<= [onNewIntent] => ");
        String pDeepLinkTarget = intentToTargetLink(pIntent);
        // No usable deep link: a VideoWebViewActivity reloads its 'URL' extra through
        // MSG_KEY_VIDEO_URL_REFRESH, which also rechecks the picture-in-picture bridge; other
        // activities do nothing.
        if (pDeepLinkTarget == null || pDeepLinkTarget.length() == 0) {
            if (BaseActivity.this instanceof VideoWebViewActivity) {
                Message pRefreshMsg = new Message();
                pRefreshMsg.what = MSG_KEY_VIDEO_URL_REFRESH;
                Bundle pRefreshBundle = new Bundle();
                pRefreshBundle.putString("URL", pIntent.getStringExtra("URL"));
                pRefreshMsg.setData(pRefreshBundle);
                sendMessageDelayed(pRefreshMsg, 0, null);
            }
            return;
        }

        handler.post(() -> {
            if (pDeepLinkTarget.startsWith("intent://")) {
                handleShouldOverrideIntentLoading(myWebView, pDeepLinkTarget);
            }
            else {
                if (myWebView != null) {
                    myWebView.loadUrl(pDeepLinkTarget);
                }
            }
        });
    }

    /**
     * Builds a name-based (type 3) UUID from the UTF-8 bytes of ANDROID_ID; a null ANDROID_ID
     * makes getBytes throw, which is caught and turned into an empty string.
     */
    public String getUUID() {
        UUID result;
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            result = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        } catch (Exception tException) {
            tException.printStackTrace();
            return "";
        }

        return result.toString();
    }

    /**
     * Resolves the URL a launch intent asks to open, or "" when there is none or it is not
     * allowed. A 'target' extra is checked first and, if present, decides the answer alone;
     * otherwise the intent's data URI is considered. A null intent gives "".
     */
    public String intentToTargetLink(Intent pIntent) {
        if (pIntent == null) {
            return "";
        }

        CLog.i("[getDataString] => " + pIntent.getDataString());
        if (pIntent.getData() != null) {
            CLog.i("[getData] => " + pIntent.getData().toString());
        }

        Bundle pIntentExtra = pIntent.getExtras();

        if (pIntentExtra != null && pIntentExtra.keySet() != null) {
            for (String str: pIntentExtra.keySet()) {
                try {
                    CLog.i("!!![key:value][" + str + " : " +  pIntentExtra.get(str) + "]!!!");
                    // The 'target' key ends the search: an allowed value is returned, any other
                    // gives "" without looking at the data URI; a non-String value throws
                    // ClassCastException, which is caught so the loop and the data-URI path
                    // continue.
                    if ("target".equals(str)) {
                        String pTarget = (String) pIntentExtra.get(str);
                        if (isLoadableTarget(pTarget)) {
                            return pTarget;
                        }
                        return "";
                    }
                } catch (Exception tException) {
                    tException.printStackTrace();
                }
            }
        }

        if (pIntent.getDataString() != null) {
            String pDefaultSchemeUrl;
            String pTransSchemeUrl;
            try {
                pDefaultSchemeUrl = getString(R.string.app_scheme) + "://";
                pTransSchemeUrl = pIntent.getData().getScheme() + "://";
                String pResultUrl = pIntent.getDataString().replaceFirst(pTransSchemeUrl, "https://");
                CLog.d("app scheme url => " + pResultUrl);

                if (pTransSchemeUrl.equals(pDefaultSchemeUrl) && isAppHost(pResultUrl)){
                    return pResultUrl;
                }
            } catch (Exception tException) {
                CLog.e("[Exception] => " + tException.getMessage());
                tException.printStackTrace();
            }
        }

        return "";
    }

    private boolean isLoadableTarget(String pTarget) {
        if (pTarget == null) {
            return false;
        }
        if (pTarget.startsWith("intent://")) {
            return true;
        }
        String pScheme = Uri.parse(pTarget).getScheme();
        return ("http".equalsIgnoreCase(pScheme) || "https".equalsIgnoreCase(pScheme)) && isAppHost(pTarget);
    }

    // Only the app's own hosts load into the web view, which carries the script bridges.
    private boolean isAppHost(String pUrl) {
        for (String url : Constant.ABC_URLS) {
            // Only hosts are compared, case-insensitively: scheme, port and path are ignored, and
            // a URL without a host never matches.
            if (Uri.parse(url).getHost().equalsIgnoreCase(Uri.parse(pUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers a pending file chooser with null, which WebView treats as a cancel, and drops the
     * callback so it is not answered twice.
     */
    public void clearValueCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int tRequestCode, int tResultCode, Intent pData) {
        super.onActivityResult(tRequestCode, tResultCode, pData);
        // The voice, QR and settings branches act only on RESULT_OK; a cancelled voice or QR
        // screen sends nothing to the page.
        switch (tRequestCode) {
            case REQUEST_VOICE:
                // Voice
                if (tResultCode == RESULT_OK) {
                    if (myWebView != null) {
                        String pVoiceSearchValue = null;

                        if (pData != null) {
                            pVoiceSearchValue = pData.getStringExtra("Voice");
                        }

                        // JSONObject.quote escapes the value into a script string literal; a
                        // missing extra becomes the text "null" via String.valueOf, so the call is
                        // nativeSetVoice("null").
                        myWebView.evaluateJavascript("nativeSetVoice(" + JSONObject.quote(String.valueOf(pVoiceSearchValue)) + ")", null);
                    }
                }
                break;
            case REQUEST_QR:
                // QR
                if (tResultCode == RESULT_OK) {
                    if (myWebView != null) {
                        String pQrValue = null;

                        if (pData != null) {
                            pQrValue = pData.getStringExtra("QR");
                        }

                        // Same quoting as the voice branch: a missing 'QR' extra reaches the page
                        // as the string "null".
                        myWebView.evaluateJavascript("nativeSetQR(" + JSONObject.quote(String.valueOf(pQrValue)) + ")", null);
                    }
                }
                break;
            case REQUEST_SETTING:
                if (tResultCode == RESULT_OK) {
                    if (myWebView != null && pData != null) {
                        String pLoginValue = pData.getStringExtra("IS_LOGIN");

                        // Only the exact values LOGIN and LOGOUT trigger a page call; anything
                        // else leaves the page untouched.
                        if (pLoginValue.equals("LOGIN")) {
                            myWebView.loadUrl("javascript:nativeSetLogin('')");
                        }
                        else if (pLoginValue.equals("LOGOUT")) {
                            myWebView.loadUrl("javascript:nativeSetLogout('')");
                        }
                    }
                }
                break;
            case REQUEST_ALBUM:
                if (tResultCode == RESULT_OK) {
                    // With no chooser waiting there is nothing to answer, so the result is
                    // dropped.
                    if (mFilePathCallback == null) {
                        return;
                    }

                    // parseResult turns the picker's result intent into a Uri array, or null when
                    // it carries no data; the field is cleared so the callback is used once.
                    mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(tResultCode, pData));
                    mFilePathCallback = null;
                }
                else {
                    // A cancelled picker still answers the callback with null so the page's
                    // chooser is released.
                    clearValueCallback();
                }
                break;
            case REQUEST_LOC:
                // The location-settings dialog started by enableLoc returns here; its result is
                // only logged.
                CLog.e("!!!!!!!![REQUEST_LOC][Result]!!!!!!!!!");
                break;
            default:
                break;
        }
    }

    /**
     * With a web view, a fresh MyHandler carries this one message, leaving the shared myHandler's
     * webView slot alone; such messages are not on myHandler, so removeMsg cannot cancel them.
     * Without one, myHandler's slot is reset to null before queueing.
     */
    public void sendEmptyMsgDelayed(int pMsg, long pMs, WebView pWebView) {
        if (pWebView != null) {
            MyHandler pMyHandler = new MyHandler(BaseActivity.this);
            pMyHandler.setWebView(pWebView);
            pMyHandler.sendEmptyMessageDelayed(pMsg, pMs);
        }
        else {
            myHandler.setWebView(null);
            myHandler.sendEmptyMessageDelayed(pMsg, pMs);
        }
    }

    public void sendMessageDelayed(Message pMsg, long pMs, WebView pWebView) {
        // The shared slot is set at send time but read at dispatch, so a second send with another
        // web view before the first is handled makes both messages see the second web view.
        myHandler.setWebView(pWebView);
        myHandler.sendMessageDelayed(pMsg, pMs);
    }

    /**
     * Removes pending messages with this code from myHandler only.
     */
    public void removeMsg(int pMsg) {
        myHandler.removeMessages(pMsg);
    }

    /**
     * Chooses USER_AGENT_FINGER only on API 23 or later when a fingerprint service exists and
     * reports hardware; every other case gets USER_AGENT.
     */
    public String getUserAgent() {
        String pResultUserAgent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Fingerprint service is not available on this device
            if (getSystemService(FINGERPRINT_SERVICE) == null) {
                pResultUserAgent = Constant.USER_AGENT;

            }
            else if (((FingerprintManager) getSystemService(FINGERPRINT_SERVICE)).isHardwareDetected()) {
                pResultUserAgent = Constant.USER_AGENT_FINGER;
            }
            else {
                pResultUserAgent = Constant.USER_AGENT;
            }
        }
        else{// if lower than Marshmallow
            pResultUserAgent = Constant.USER_AGENT;
        }

        return pResultUserAgent;
    }

    public boolean handleShouldOverrideIntentLoading(WebView pWebView, String pUrl) {
        Intent pIntent = null;

        //noinspection ConstantConditions
        if (pWebView == null) {
            // A null web view is only logged; the rest of the method does not use pWebView.
            CLog.e("!!!!!![WebView is null]!!!!!!!!");
        }

        if (pUrl == null) {
            return false;
        }

        if (pUrl.startsWith("intent:")) {
            try {
                try {
                    pIntent = Intent.parseUri(pUrl, Intent.URI_INTENT_SCHEME);
                    CLog.d("intent getScheme     +++===> " + pIntent.getScheme());
                    CLog.d("intent getDataString +++===> " + pIntent.getDataString());

                    CLog.d("intent browser_fallback_url +++===> " + pIntent.getStringExtra("browser_fallback_url"));
                } catch (URISyntaxException e) {
                    CLog.e("Bad URI " + pUrl + ":" + e.getMessage());
                    return false;
                }

                try {
                    // If the parsed intent has no data, getDataString is null and Uri.parse
                    // throws, which the outer catch turns into false.
                    Uri pUri = Uri.parse(pIntent.getDataString());
                    startActivity(new Intent(Intent.ACTION_VIEW, pUri));
                    CLog.i("==> ActivityFound <==");
                    return true;
                } catch (ActivityNotFoundException e) {
                    CLog.e("!!! ActivityNotFoundException !!!");
                    String pPackageName = pIntent.getPackage();
                    CLog.i("packageName: " + pPackageName);

                    // No fallback URL: search the store app by package name, and if no app handles
                    // market: links, open the Play web page; with a fallback URL, open that
                    // instead. A failure in these launches reaches the outer catch and returns
                    // false.
                    if (pIntent.getStringExtra("browser_fallback_url") == null) {
                        try {
                            Uri pUri = Uri.parse("market://search?q=pname:" + pPackageName);
                            startActivity(new Intent(Intent.ACTION_VIEW, pUri));
                        } catch (android.content.ActivityNotFoundException e1) {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW);
                            intent.setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + pPackageName));
                            startActivity(intent);
                        }
                    }
                    else{
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(pIntent.getStringExtra("browser_fallback_url")));
                        startActivity(intent);
                    }

                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Dialog listing Constant.ABC_URLS_ALIAS; picking index i stores Constant.ABC_URLS at the same
     * i, so both lists must stay aligned. A choice also sets the stored ad id marker to "first",
     * resets the Retrofit singleton and finishes this activity and those below it with the same
     * affinity; cancel calls pCaller with null and dismisses.
     */
    public void testUrlChoice(CommonInterface pCaller) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("테스트 서버 URL 선택");
        builder.setSingleChoiceItems(Constant.ABC_URLS_ALIAS.toArray(new CharSequence[0]), getCurTestUrlIdx(), (dialogInterface, idx) -> {
            Preferences.setTestUrl(Constant.ABC_URLS.get(idx));
            Preferences.setAdidValue("first");
            RetrofitInit pRetrofit = new RetrofitInit();
            pRetrofit.resetInstance();
            ActivityCompat.finishAffinity(this);
        });
        builder.setNegativeButton("취소", (dialogInterface, idx) -> {
            if (pCaller != null) {
                pCaller.call(null);
            }
            dialogInterface.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Index of the stored test URL in Constant.ABC_URLS, used as the preselected radio item; when
     * no entry matches, index 1 is preselected.
     */
    int getCurTestUrlIdx() {
        for (String url : Constant.ABC_URLS) {
            if (Preferences.getTestUrl().equals(url)) { return Constant.ABC_URLS.indexOf(url); }
        }
        return 1;
    }

    /**
     * Sends the user to the store page of the app that owns a payment scheme the device could not
     * open; matching is case-insensitive and true means handled. An unknown scheme returns false
     * without launching anything, and a device without a market: handler makes startActivity throw
     * to the caller.
     */
    public boolean handleNotFoundPaymentScheme(String scheme) {
        //PG사에서 호출하는 스키마별 처리작업
        if (PaymentScheme.ISP.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_ISP)));

            return true;
        }
        else if (PaymentScheme.BANKPAY.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_BANKPAY)));

            return true;
        }
        else if (PaymentScheme.LOTTE_APPCARD.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_LOTTE_APPCARD)));

            return true;
        }
        else if (PaymentScheme.HYUNDAI_APPCARD.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_HYUNDAI_APPCARD)));

            return true;
        }
        else if (PaymentScheme.SAMSUNG_APPCARD.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_SAMSUNG_APPCARD)));

            return true;
        }
        else if (PaymentScheme.NH_APPCARD.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_NH_APPCARD)));

            return true;
        }
        else if (PaymentScheme.KB_APPCARD.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_KB_APPCARD)));

            return true;
        }
        else if (PaymentScheme.MOBIPAY.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_MOBIPAY)));

            return true;
        }
        else if (PaymentScheme.KAKAO.equalsIgnoreCase(scheme)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PaymentScheme.PACKAGE_KAKAO)));

            return true;
        }

        return false;
    }

    /**
     * Collects pKey from each object in a JSON array: objects missing the key add "", non-object
     * elements are skipped, and unparsable input returns null rather than an empty list. Example:
     * '[{"a":"x"},{"b":1},3]' with key 'a' gives ["x", ""].
     */
    public ArrayList<String> getQueryArrayValue(String pKey, String pData) {

        ArrayList<String> pArrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(pData);
        } catch (JSONException e1) {
            e1.printStackTrace();

            return null;
        }

        for (int idx = 0; idx < jsonArray.length(); idx++) {
            Object pObject = null;
            try {
                pObject = jsonArray.get(idx);
            } catch (JSONException pJSONException) {
                pJSONException.printStackTrace();

                continue;
            }
            if (pObject instanceof JSONObject) {
                String pValue = "";
                try {
                    pValue = ((JSONObject) pObject).getString(pKey);
                }
                catch (Exception pException) {
                    pValue = "";
                }
                pArrayList.add(pValue);
            }
        }

        return pArrayList;
    }

    /**
     * Tells the Sauceflex page that picture-in-picture has started by dispatching its
     * sauceflexPictureInPictureOn event; only a VideoWebViewActivity with a web view does this.
     */
    private void setSfLayoutOff() {
        if (BaseActivity.this instanceof VideoWebViewActivity) {
            if (myWebView != null) {
                String strFormatJs = "window.dispatchEvent(sauceflexPictureInPictureOn);";
                String jsCallString = "(function() { " + strFormatJs + " })();";
                myWebView.evaluateJavascript(jsCallString, null);
            }
        }
    }

    public void pipOn() {
        if (this instanceof VideoWebViewActivity) {
            PictureInPictureParams.Builder pPictureInPictureParamsBuilder = ApiHelper.newPictureInPictureParamsBuilder();
            // 900:1600 reduces to 9:16, a portrait window.
            pPictureInPictureParamsBuilder.setAspectRatio(new Rational(900, 1600));
            ApiHelper.enterPictureInPictureMode(this, pPictureInPictureParamsBuilder.build());

            // The page event is sent right after the request, whatever the request returned.
            setSfLayoutOff();
        }
    }

    private void pipBtnShow() {
        if (this instanceof VideoWebViewActivity) {
            if (myWebView != null) {
                // Asks the Sauceflex page to show its picture-in-picture button; only a
                // VideoWebViewActivity does this.
                String strFormatJs = "window.dispatchEvent(sauceflexPictureInPictureUse(true));";
                String jsCallString = "(function() { " + strFormatJs + " })();";
                myWebView.evaluateJavascript(jsCallString, null);
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        CLog.e("!!![onPictureInPictureModeChanged]!!!");
        CLog.i("isInPictureInPictureMode ==> " + isInPictureInPictureMode);

        if (myWebView != null) {
            // Only leaving picture-in-picture is reported here, via sauceflexPictureInPictureOff;
            // entering is reported by pipOn through setSfLayoutOff.
            if (!isInPictureInPictureMode) {
                String strFormatJs = "window.dispatchEvent(sauceflexPictureInPictureOff);";
                String jsCallString = "(function() { " + strFormatJs + " })();";
                myWebView.evaluateJavascript(jsCallString, null);
            }
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    public void handleMessage(Message msg, WebView webView) {
        // The first check only logs; requireNonNull makes a null message throw
        // NullPointerException.
        if (null != webView || null == msg) {
            CLog.i("remove warning");
        }

        switch (Objects.requireNonNull(msg).what) {
            case MSG_KEY_VIDEO_URL_REFRESH:
                // On API 26 or later the sauceflex bridge is removed before reloading when the
                // device lacks picture-in-picture or the app-op check fails, so the next page load
                // no longer exposes it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean pIsPipGranted = false;

                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        pIsPipGranted = Util.checkOperationPermission(BaseActivity.this, AppOpsManager.OPSTR_PICTURE_IN_PICTURE);
                    }

                    CLog.d("!!![FEATURE_PICTURE_IN_PICTURE][OP][" + pIsPipGranted + "]!!!!!");
                    if (!pIsPipGranted) {
                        myWebView.removeJavascriptInterface(SCRIPT_IF_SAUCEFLEX);
                    }
                }

                if (msg.getData() != null && msg.getData().getString("URL") != null) {
                    if (myWebView != null) {
                        myWebView.loadUrl(msg.getData().getString("URL"));
                    }
                }
                break;

            case MSG_KEY_LOAD_URL_DELEGATION:
                if (MainActivity.mMainActivity != null && MainActivity.mMainActivity.myWebView != null) {
                    // POP_UP_EXIT is queued first, whatever the URL, and runs after this message
                    // finishes, that is after MainActivity's web view starts loading. URLs not
                    // starting with 'http', including the "" sent when a bridge payload had no
                    // linkUrl, are not loaded.
                    sendEmptyMsgDelayed(MSG_KEY_POP_UP_EXIT, 0, null);
                    String pUrl = msg.getData().getString("URL");

                    if (pUrl == null || pUrl.startsWith("http") == false) {
                        break;
                    }
                    CLog.d("==> " + pUrl);
                    MainActivity.mMainActivity.myWebView.loadUrl(pUrl);
                }
                break;

            case MSG_KEY_POP_UP_EXIT:
                CLog.d("!!!!!!!!!!!!!![MSG_KEY_POP_UP_EXIT]!!!!!!!!!!!!!!!");
                // Closes MainActivity's open child web view by triggering its back handling;
                // nothing happens if MainActivity is gone or no child is open.
                if (MainActivity.mMainActivity != null) {
                    if (MainActivity.mMainActivity.isChildWebViewOpen) {
                        if (MainActivity.mMainActivity.myWebView != null) {
                            MainActivity.mMainActivity.onBackPressed();
                        }
                    }
                }

                break;

            case SF_ENTER:
                // Picture in Picture Btn Show
                pipBtnShow();
                break;

            case SF_EXIT:
                // Ends this activity at the page's request.
                finish();
                break;

            case SF_MOVE_PRODUCT:
                pipOn();
                break;

            case SF_SHARE:
                // The check rejects only a missing key; an empty string from a bad payload is
                // still offered to the share chooser.
                if (msg.getData() != null && msg.getData().getString("URL") != null) {
                    Intent pIntent = new Intent();
                    pIntent.setAction(Intent.ACTION_SEND);
                    pIntent.putExtra(Intent.EXTRA_TEXT, msg.getData().getString("URL"));
                    pIntent.setType("text/plain");
                    startActivity(Intent.createChooser(pIntent, null));
                }
                break;

            case SF_LAYOUT_OFF:
                setSfLayoutOff();
                break;

            case PERFITT_CLOSE:
                if (myWebView != null) {
                    // Closes the page's size modal first, then shows the camera rationale dialog
                    // while the activity can still host it.
                    myWebView.evaluateJavascript("window.PerfittSize.callFunction('closeModal');", null);
                }

                if (!isFinishing() && !isDestroyed()) {
                    pmForCamera.showRationaleDlg(this, getString(R.string.rationale_camera));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Registers a new bridge object of the named kind on pWebView, or on myWebView when pWebView
     * is null; nothing is registered while myWebView is null, even with a pWebView given, and
     * unknown names are ignored. Interfaces take effect on the web view's next page load.
     */
    public void setJavascriptInterface(String pName, WebView pWebView) {
        //noinspection ConstantConditions
        if (myWebView == null) {
            return;
        }

        String pAddInterName = pName;
        switch (pAddInterName) {
            case SCRIPT_IF_LOGIN_HANDLER:
                if (pWebView == null) {
                    myWebView.addJavascriptInterface(new BaseActivity.scriptLoginInterface(), pAddInterName);
                }
                else {
                    pWebView.addJavascriptInterface(new BaseActivity.scriptLoginInterface(), pAddInterName);
                }
                break;

            case SCRIPT_IF_CALLBACK_HANDLER:
                if (pWebView == null) {
                    myWebView.addJavascriptInterface(new BaseActivity.scriptCallbackInterface(), pAddInterName);
                }
                else {
                    pWebView.addJavascriptInterface(new BaseActivity.scriptCallbackInterface(), pAddInterName);
                }
                break;

            case SCRIPT_IF_SAUCEFLEX:
                // Sauceflex is exposed only on API 26 or later when the device has the
                // picture-in-picture feature and the app-op check passes; otherwise the page sees
                // no sauceflex object.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean pIsPipGranted = false;
                    boolean pIsPipFeatureGranted = getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);

                    if (pIsPipFeatureGranted) {
                        pIsPipGranted = Util.checkOperationPermission(BaseActivity.this, AppOpsManager.OPSTR_PICTURE_IN_PICTURE);
                    }

                    CLog.d("!!![FEATURE_PICTURE_IN_PICTURE][" + pIsPipFeatureGranted + "]!!!!!");
                    CLog.d("!!![FEATURE_PICTURE_IN_PICTURE][OP][" + pIsPipGranted + "]!!!!!");

                    if (pIsPipFeatureGranted && pIsPipGranted) {
                        if (pWebView == null) {
                            myWebView.addJavascriptInterface(new BaseActivity.SauceflexInterface(), pAddInterName);
                        }
                        else {
                            pWebView.addJavascriptInterface(new BaseActivity.SauceflexInterface(), pAddInterName);
                        }
                    }
                }
                break;

            case SCRIPT_IF_SAUCECLIP:
                if (pWebView == null) {
                    myWebView.addJavascriptInterface(new BaseActivity.SauceClipInterface(), pAddInterName);
                }
                else {
                    pWebView.addJavascriptInterface(new BaseActivity.SauceClipInterface(), pAddInterName);
                }
                break;
            case SCRIPT_IF_PERFITT:
                if (pWebView == null) {
                    myWebView.addJavascriptInterface(new BaseActivity.PerfittJsAndroidInterface(), pAddInterName);
                }
                else {
                    pWebView.addJavascriptInterface(new BaseActivity.PerfittJsAndroidInterface(), pAddInterName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system camera capture screen when some activity can handle it; otherwise it does
     * nothing.
     */
    final private CommonInterface callerForCamera = param -> {
        Intent pCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Verify that the intent will resolve to an activity

        if (pCameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pCameraIntent, REQUEST_VOICE);
        }
    };

    /**
     * Marks that the camera prompt's positive action ran, so onResume reloads the page.
     */
    final private CommonInterface positiveCaller = param -> pmForCameraCheck = true;

    /**
     * Camera permission manager with no result caller of its own; its request code routes answers
     * to the camera branch of onRequestPermissionsResult.
     */
    final private PermissionManager pmForCamera = new PermissionManager(null, Constant.PERMISSION_RQ_CAMERA);
    /**
     * Starts the camera permission flow for the Perfitt page; isFirst comes from preferences, and
     * when the rationale caller runs it schedules PERFITT_CLOSE one second later, which closes the
     * page modal and shows the rationale dialog.
     */
    private void verifyCameraPermissions() {
        PermissionManager.VerifyParam vp = new PermissionManager.VerifyParam();

        vp.isFirst = Preferences.getIsFirstAskCameraPermission();
        vp.rationales = new String[1];
        vp.rationales[0] = getString(R.string.rationale_camera);
        vp.rationaleCaller = params -> {
            if (myWebView != null) {
                CLog.d("PerfittSize.callFunction");
                sendEmptyMsgDelayed(PERFITT_CLOSE, 1000, null);
            }
        };
        pmForCamera.setPositiveCaller(positiveCaller);

        pmForCamera.verifyPermissionsWithRationale(this, vp, new String[][]{PermissionManager.CAMERA_PERMISSION});
    }

    /**
     * Empty result caller, so callOnResult after a location grant does nothing here.
     */
    final private CommonInterface callerForLocation = params -> {};

    final private PermissionManager pm = new PermissionManager(callerForLocation, Constant.PERMISSION_RQ_LOCATION);
    /**
     * Requests location permission with a rationale; isFirst comes from the stored first-ask flag.
     */
    private void verifyLocationPermissions() {
        PermissionManager.VerifyParam vp = new PermissionManager.VerifyParam();

        vp.isFirst = Preferences.getIsFirstAskLocationPermission();
        vp.rationales = new String[1];
        vp.rationales[0] = getString(R.string.rationale_location);
        pm.verifyPermissionsWithRationale(this, vp, new String[][]{PermissionManager.LOCATION_PERMISSION});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Whatever the answer, that permission's first-ask flag is cleared, so later
        // VerifyParam.isFirst values are false.
        switch (requestCode) {
            case Constant.PERMISSION_RQ_LOCATION:
                // location (pm)
                Preferences.setIsFirstAskLocationPermission(false);

                if (pm.permissionsGranted(new String[][]{PermissionManager.LOCATION_PERMISSION_ALL_LIST})) {
                    pm.callOnResult();
                }
                break;

            case Constant.PERMISSION_RQ_CAMERA:
                // camera (pmForCamera)
                Preferences.setIsFirstAskCameraPermission(false);

                if (pmForCamera.permissionsGranted(new String[][]{PermissionManager.CAMERA_PERMISSION_ALL_LIST})) {
                    pmForCamera.callOnResult();
                }
                else {
                    // A denied camera request closes the Perfitt modal in the page instead of
                    // leaving it waiting.
                    if (myWebView != null) {
                        myWebView.evaluateJavascript("window.PerfittSize.callFunction('closeModal');", null);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called by page script on a WebView background thread; its methods only log, parse their JSON
     * payload and queue messages, leaving UI work to handleMessage on the main looper.
     */
    final class SauceflexInterface {
        SauceflexInterface() {
        }

        @android.webkit.JavascriptInterface
        public void sauceflexEnter() {
            CLog.i("!!!!!!!!!!!!![sauceflexEnter]!!!!!!!!!!!!!!");
            sendEmptyMsgDelayed(SF_ENTER, 0, null);
        }

        @android.webkit.JavascriptInterface
        public void sauceflexMoveExit() {
            CLog.i("!!!!!!!!!!!!![sauceflexMoveExit]!!!!!!!!!!!!!!");
            sendEmptyMsgDelayed(SF_EXIT, 0, null);
        }

        /**
         * Only logs the payload; no native action follows.
         */
        @android.webkit.JavascriptInterface
        public void sauceflexMoveBroadcast(String pDeeplinkUrl) {
            CLog.i("!!!!!!!!!!!!![sauceflexMoveBroadcast]!!!!!!!!!!!!!!");
            CLog.i(" ==> " + pDeeplinkUrl);
        }

        @android.webkit.JavascriptInterface
        public void sauceflexMoveProduct(String pDeeplinkUrl) {
            CLog.i("!!!!!!!!!!!!![sauceflexMoveProduct]!!!!!!!!!!!!!!");
            CLog.i(" ==> " + pDeeplinkUrl);

            // Picture-in-picture is queued with no delay and the delegated link 20 ms later, so
            // the window shrinks before MainActivity loads the link. The linkUrl of the JSON
            // payload is sent: '{"linkUrl":"u"}' sends 'u', while invalid JSON or a missing key
            // sends "", which handleMessage does not load.
            sendEmptyMsgDelayed(SF_MOVE_PRODUCT, 0, null);

            Message pDeeplinkMsg = new Message();
            Bundle pDeeplinkBundle = new Bundle();
            pDeeplinkMsg.what = MSG_KEY_LOAD_URL_DELEGATION;
            String pDeeplink = "";
            try {
                JSONObject pJSONObject = new JSONObject(pDeeplinkUrl);
                try {
                    pDeeplink = pJSONObject.getString("linkUrl");
                } catch (Exception tException) {
                    pDeeplink = "";
                }
            } catch (JSONException tJSONException) {
                tJSONException.printStackTrace();
            }
            pDeeplinkBundle.putString("URL", pDeeplink);
            pDeeplinkMsg.setData(pDeeplinkBundle);
            sendMessageDelayed(pDeeplinkMsg, 20, null);
        }

        @android.webkit.JavascriptInterface
        public void sauceflexMoveBanner(String pDeeplinkUrl) {
            CLog.i("!!!!!!!!!!!!![sauceflexMoveBanner]!!!!!!!!!!!!!!");
            CLog.i(" ==> " + pDeeplinkUrl);
            // Same flow as sauceflexMoveProduct: picture-in-picture, then linkUrl delegated to
            // MainActivity 20 ms later.
            sendEmptyMsgDelayed(SF_MOVE_PRODUCT, 0, null);

            Message pDeeplinkMsg = new Message();
            Bundle pDeeplinkBundle = new Bundle();
            pDeeplinkMsg.what = MSG_KEY_LOAD_URL_DELEGATION;
            String pDeeplink = "";
            try {
                JSONObject pJSONObject = new JSONObject(pDeeplinkUrl);
                try {
                    pDeeplink = pJSONObject.getString("linkUrl");
                } catch (Exception tException) {
                    pDeeplink = "";
                }
            } catch (JSONException tJSONException) {
                tJSONException.printStackTrace();
            }
            pDeeplinkBundle.putString("URL", pDeeplink);
            pDeeplinkMsg.setData(pDeeplinkBundle);
            sendMessageDelayed(pDeeplinkMsg, 20, null);
        }

        @android.webkit.JavascriptInterface
        public void sauceflexOnShare(String pShareUrl) {
            CLog.i("!!!!!!!!!!!!![sauceflexOnShare]!!!!!!!!!!!!!!");
            CLog.i(" ==> " + pShareUrl);

            // Extracts linkUrl from the JSON payload and queues SF_SHARE with no delay; a bad
            // payload sends "".
            Message pShareMsg = new Message();
            Bundle pShareBundle = new Bundle();
            pShareMsg.what = SF_SHARE;
            String pShare = "";
            try {
                JSONObject pJSONObject = new JSONObject(pShareUrl);
                try {
                    pShare = pJSONObject.getString("linkUrl");
                } catch (Exception tException) {
                    pShare = "";
                }
            } catch (JSONException tJSONException) {
                tJSONException.printStackTrace();
            }
            pShareBundle.putString("URL", pShare);
            pShareMsg.setData(pShareBundle);
            sendMessageDelayed(pShareMsg, 0, null);
        }

        @android.webkit.JavascriptInterface
        public void sauceflexPictureInPicture() {
            CLog.i("!!!!!!!!!!!!![sauceflexPictureInPicture]!!!!!!!!!!!!!!");
            // Goes through SF_MOVE_PRODUCT, the same picture-in-picture path used before moving to
            // a product, without loading any link.
            sendEmptyMsgDelayed(SF_MOVE_PRODUCT, 0, null);
        }
    }

    /**
     * Bridge for the SauceClip page: enter and exit are only logged, and moving to a product
     * closes MainActivity's child web view and delegates linkUrl there, with no picture-in-picture
     * step.
     */
    final class SauceClipInterface {
        SauceClipInterface() {
        }

        @android.webkit.JavascriptInterface
        public void sauceclipEnter() {
            CLog.i("!!!!!!!!!!!!![sauceclipEnter]!!!!!!!!!!!!!!");
        }

        @android.webkit.JavascriptInterface
        public void sauceclipMoveExit() {
            CLog.i("!!!!!!!!!!!!![sauceclipMoveExit]!!!!!!!!!!!!!!");
        }

        @android.webkit.JavascriptInterface
        public void sauceclipMoveProduct(String pDeeplinkUrl) {
            CLog.i("!!!!!!!!!!!!![sauceclipMoveProduct]!!!!!!!!!!!!!!");
            CLog.i(" ==> " + pDeeplinkUrl);
            // The popup exit is queued here directly; handling the delegated link may queue
            // another one.
            sendEmptyMsgDelayed(MSG_KEY_POP_UP_EXIT, 0, null);

            Message pDeeplinkMsg = new Message();
            Bundle pDeeplinkBundle = new Bundle();
            pDeeplinkMsg.what = MSG_KEY_LOAD_URL_DELEGATION;
            String pDeeplink = "";
            try {
                JSONObject pJSONObject = new JSONObject(pDeeplinkUrl);
                try {
                    pDeeplink = pJSONObject.getString("linkUrl");
                } catch (Exception tException) {
                    pDeeplink = "";
                }
            } catch (JSONException tJSONException) {
                tJSONException.printStackTrace();
            }
            pDeeplinkBundle.putString("URL", pDeeplink);
            pDeeplinkMsg.setData(pDeeplinkBundle);
            sendMessageDelayed(pDeeplinkMsg, 20, null);
        }

        @android.webkit.JavascriptInterface
        public void sauceclipOnShare(String pShareUrl) {
            // Same payload handling as sauceflexOnShare.
            CLog.i("!!!!!!!!!!!!![sauceclipOnShare]!!!!!!!!!!!!!!");
            CLog.i(" ==> " + pShareUrl);

            Message pShareMsg = new Message();
            Bundle pShareBundle = new Bundle();
            pShareMsg.what = SF_SHARE;
            String pShare = "";
            try {
                JSONObject pJSONObject = new JSONObject(pShareUrl);
                try {
                    pShare = pJSONObject.getString("linkUrl");
                } catch (Exception tException) {
                    pShare = "";
                }
            } catch (JSONException tJSONException) {
                tJSONException.printStackTrace();
            }
            pShareBundle.putString("URL", pShare);
            pShareMsg.setData(pShareBundle);
            sendMessageDelayed(pShareMsg, 0, null);
        }
    }

    /**
     * Lets the Perfitt page start the camera permission flow from script.
     */
    final class PerfittJsAndroidInterface {
        @android.webkit.JavascriptInterface
        public void checkPermission() {
            CLog.d("[PerfittJsAndroidInterface] => checkPermission");
            verifyCameraPermissions();
        }
    }

    /**
     * The message text is only logged; each call starts a login check on the main thread. On a
     * successful response with data it stores the login id and flag, looks up the advertising id
     * in a ThreadTask, then registers the device token with the UUID, user id, FCM token, UUID
     * hash and advertising id.
     */
    final class scriptLoginInterface {
        @android.webkit.JavascriptInterface
        public void postMessage(String pMessage) {
            CLog.e("[scriptLoginInterface] : " + pMessage);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    String cookie = CookieManager.getInstance().getCookie(Constant.getUrlHost());
                    long sTime = new Date().getTime();

                    // The request carries the current time in milliseconds and the SHA-256 of its
                    // decimal text; e.g. sTime 12345 is sent with the hash of "12345".
                    loginCheckCall = service.getLoginCheckResult(cookie, new ResLoginCheck(sTime, Util.setSHA256(String.valueOf(sTime))));
                    loginCheckCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelLoginCheck>(loginCheckCall, Constant.RETRY_COUNT, BaseActivity.this, BaseActivity.this) {
                        @Override
                        public void onResponse(Call<ModelLoginCheck> call, Response<ModelLoginCheck> response) {
                            super.onResponse(call, response);
                            if (response.isSuccessful()) {
                                // A missing body or data ends the chain without storing anything
                                // or registering the token.
                                if (response.body() == null) {
                                    return;
                                }

                                if (response.body().getData() == null) {
                                    return;
                                }

                                // A null login id leaves the previously stored id in place, and
                                // that older id is what the token registration sends.
                                if (response.body().getData().getLoginId() != null) {
                                    PreferenceUtil.getInstance(BaseActivity.this).putStringExtra(Constant.PREFERENCE_USER_ID, response.body().getData().getLoginId());
                                }

                                PreferenceUtil.getInstance(BaseActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_LOGIN, response.body().getData().isLogin());
                                // Read before the background lookup, so the registration uses the
                                // values stored at this moment.
                                String userId = PreferenceUtil.getInstance(BaseActivity.this).getStringExtra(Constant.PREFERENCE_USER_ID);
                                String deviceToken = PreferenceUtil.getInstance(BaseActivity.this).getStringExtra(Constant.PREFERENCE_FCM_TOKEN);

                                ThreadTask<Void, AdvertisingIdClient.Info> task = new ThreadTask<Void, AdvertisingIdClient.Info>() {
                                    @Override
                                    protected void onPreExecute() {

                                    }

                                    @Override
                                    protected AdvertisingIdClient.Info doInBackground(Void param) {
                                        return Util.getAdidInfo(BaseActivity.this);
                                    }

                                    @Override
                                    protected void onPostExecute(AdvertisingIdClient.Info adInfo) {
                                        CLog.d("!!!!!!!!!!!!!!![onPostExecute]!!!!!!!!!!!!!!!!!!!");

                                        if (adInfo != null) {
                                            CLog.d(adInfo.getId());
                                        }

                                        String adidValue = "";
                                        // The advertising id is sent only when it was obtained and
                                        // ad tracking is not limited; otherwise "" goes out.
                                        if (adInfo != null ) {
                                            if (!adInfo.isLimitAdTrackingEnabled()) {
                                                adidValue = adInfo.getId();
                                            }
                                        }

                                        deviceTokenSaveCall = service.getDeviceTokenSaveResult(new ResDeviceTokenSave(deviceUUID, userId, deviceToken, Util.setSHA256(deviceUUID), adidValue));
                                        deviceTokenSaveCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelDeviceTokenSave>(deviceTokenSaveCall, Constant.RETRY_COUNT, BaseActivity.this, BaseActivity.this) {
                                            @Override
                                            public void onResponse(Call<ModelDeviceTokenSave> call, Response<ModelDeviceTokenSave> response) {
                                                super.onResponse(call, response);
                                                if (response.isSuccessful()) {
                                                    if (response.body() != null) {
                                                        CLog.d("[deviceTokenSaveCall] in MainActivity ==> success !!");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ModelDeviceTokenSave> call, Throwable t) {
                                                super.onFailure(call, t);
                                            }

                                            @Override
                                            public void onFinalResponse(Call<ModelDeviceTokenSave> call, Response<ModelDeviceTokenSave> response) {
                                                super.onFinalResponse(call, response);

                                            }

                                            @Override
                                            public void onFinalFailure(Call<ModelDeviceTokenSave> call, Throwable t) {
                                                super.onFinalFailure(call, t);
                                            }
                                        });
                                    }
                                };
                                task.execute(null);
                            }
                        }

                        @Override
                        public void onFailure(Call<ModelLoginCheck> call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        public void onFinalResponse(Call<ModelLoginCheck> call, Response<ModelLoginCheck> response) {
                            super.onFinalResponse(call, response);
                        }

                        @Override
                        public void onFinalFailure(Call<ModelLoginCheck> call, Throwable t) {
                            super.onFinalFailure(call, t);
                        }
                    });
                }
            });
        }
    }

    /**
     * Command bridge: page script posts a keyword, and the switch runs on the main thread through
     * handler; unrecognised keywords are ignored.
     */
    final class scriptCallbackInterface {
        @android.webkit.JavascriptInterface
        public void postMessage(String pMessage) {
            CLog.e("[scriptCallbackInterface] : " + pMessage);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (pMessage) {
                        case "Location":
                            // enableLoc asks the user to turn location on only when the GPS
                            // provider is off.
                            boolean gps = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (!gps) {
                                enableLoc();
                            }
                            break;
                        case "LocationCheck":
                            verifyLocationPermissions();
                            break;
                        case "Voice":
                            // STT
                            Intent pVoiceIntent = new Intent(BaseActivity.this, SpeechToTextActivity.class);
                            startActivityForResult(pVoiceIntent, REQUEST_VOICE);
                            break;
                        case "QR":
                            // QR coder
                            Intent pQrIntent = new Intent(BaseActivity.this, BarcodeInitActivity.class);
                            startActivityForResult(pQrIntent, REQUEST_QR);
                            break;
                        case "Bio":
                            // Biometric login needs a stored user id; without one an informational
                            // dialog is shown instead.
                            if (!PreferenceUtil.getInstance(BaseActivity.this).getStringExtra(Constant.PREFERENCE_USER_ID).equals("")) {
                                CustomActivityDialog pDialog = new CustomActivityDialog(BaseActivity.this, (type, message, sessionKey, url, targetUrl) -> {
                                    // On success the dialog hands back a session key: session
                                    // cookies are cleared, JSESSIONID is set for url, and cookies
                                    // are flushed before targetUrl loads, so the page starts with
                                    // the new session.
                                    CookieManager pCookieManager = CookieManager.getInstance();
                                    pCookieManager.removeSessionCookies(null);
                                    pCookieManager.setAcceptCookie(true);
                                    pCookieManager.setCookie(url, "JSESSIONID=" + sessionKey);

                                    pCookieManager.flush();
                                    if (myWebView != null) {
                                        myWebView.loadUrl(targetUrl);
                                    }
                                }, BaseActivity.this);

                                pDialog.show();
                            }
                            else {
                                if (!isFinishing() && !isDestroyed()) {
                                    try {
                                        androidx.appcompat.app.AlertDialog.Builder pAlertBuilder = new androidx.appcompat.app.AlertDialog.Builder(BaseActivity.this);
                                        pAlertBuilder.setMessage(BaseActivity.this.getResources().getString(R.string.finger_dialog_first_message));
                                        pAlertBuilder.setPositiveButton("확인", (dialog, which) -> dialog.dismiss());
                                        pAlertBuilder.setNegativeButton("취소", (dialog, which) -> dialog.dismiss());
                                        androidx.appcompat.app.AlertDialog alert = pAlertBuilder.create();
                                        alert.show();
                                    } catch (WindowManager.BadTokenException pBadTokenException) {
                                        pBadTokenException.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case "AutoBio":
                            // Automatic biometric login runs only when the stored bio flag is set
                            // and the device is on API 23 or later; without fingerprint hardware
                            // an explanatory dialog is shown, otherwise the same session-cookie
                            // dialog as 'Bio'.
                            if (PreferenceUtil.getInstance(BaseActivity.this).getBooleanExtra(Constant.PREFERENCE_IS_BIO)
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                FingerprintManager fingerprintManager = ((FingerprintManager) getSystemService(FINGERPRINT_SERVICE));

                                if (!fingerprintManager.isHardwareDetected()) {
                                    if (!isFinishing() && !isDestroyed()) {
                                        try {
                                            androidx.appcompat.app.AlertDialog.Builder pAlertBuilder = new androidx.appcompat.app.AlertDialog.Builder(BaseActivity.this);
                                            pAlertBuilder.setCancelable(false)
                                                    .setMessage(R.string.finger_dialog_allow)
                                                    .setPositiveButton(R.string.dialog_confirm, (dialog, id) -> dialog.dismiss());
                                            androidx.appcompat.app.AlertDialog alert = pAlertBuilder.create();
                                            alert.show();

                                            // The message view exists only after the dialog is
                                            // shown, which is why centering and button layout
                                            // happen after the first show.
                                            TextView messageText = alert.findViewById(android.R.id.message);
                                            messageText.setGravity(Gravity.CENTER);

                                            Button okBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                            Button noBtn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okBtn.getLayoutParams();
                                            layoutParams.weight = 100;
                                            okBtn.setLayoutParams(layoutParams);
                                            noBtn.setLayoutParams(layoutParams);
                                            alert.show();
                                        } catch (WindowManager.BadTokenException pBadTokenException) {
                                            pBadTokenException.printStackTrace();
                                        }
                                    }
                                }
                                else {
                                    CustomActivityDialog pDialog = new CustomActivityDialog(BaseActivity.this, (type, message, sessionKey, url, targetUrl) -> {
                                        CookieManager pCookieManager = CookieManager.getInstance();
                                        pCookieManager.removeSessionCookies(null);
                                        pCookieManager.setAcceptCookie(true);
                                        pCookieManager.setCookie(url, "JSESSIONID=" + sessionKey);

                                        pCookieManager.flush();
                                        if (myWebView != null) {
                                            myWebView.loadUrl(targetUrl);
                                        }
                                    }, BaseActivity.this);

                                    pDialog.show();
                                }
                            }
                            break;

                        case "Setting":
                            // Refreshes the stored login state before opening SettingActivity; the
                            // settings screen opens only after a successful response with data,
                            // and its LOGIN/LOGOUT result is applied in onActivityResult.
                            String cookie = CookieManager.getInstance().getCookie(Constant.getUrlHost());
                            long sTime = new Date().getTime();

                            loginCheckCall = service.getLoginCheckResult(cookie, new ResLoginCheck(sTime, Util.setSHA256(String.valueOf(sTime))));
                            loginCheckCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelLoginCheck>(loginCheckCall, Constant.RETRY_COUNT, BaseActivity.this, BaseActivity.this) {
                                @Override
                                public void onResponse(Call<ModelLoginCheck> call, Response<ModelLoginCheck> response) {
                                    super.onResponse(call, response);
                                    if (response.isSuccessful()) {
                                        if (response.body() == null) {
                                            return;
                                        }

                                        if (response.body().getData() == null) {
                                            return;
                                        }

                                        if (response.body().getData().getLoginId() != null) {
                                            PreferenceUtil.getInstance(BaseActivity.this).putStringExtra(Constant.PREFERENCE_USER_ID, response.body().getData().getLoginId());
                                        }

                                        PreferenceUtil.getInstance(BaseActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_LOGIN, response.body().getData().isLogin());

                                        Intent pViewIntent = new Intent(BaseActivity.this, SettingActivity.class);
                                        startActivityForResult(pViewIntent, REQUEST_SETTING);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ModelLoginCheck> call, Throwable t) {
                                    super.onFailure(call, t);
                                }

                                @Override
                                public void onFinalResponse(Call<ModelLoginCheck> call, Response<ModelLoginCheck> response) {
                                    super.onFinalResponse(call, response);
                                }

                                @Override
                                public void onFinalFailure(Call<ModelLoginCheck> call, Throwable t) {
                                    super.onFinalFailure(call, t);
                                }
                            });
                            break;

                        case "Logout":
                            // Only the stored login flag is cleared; cookies and the stored user
                            // id stay.
                            PreferenceUtil.getInstance(BaseActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_LOGIN, false);
                            break;

                        case "videoPlay":
                            isVideoPlay = true;
                            break;

                        case "videoStop":
                            isVideoPlay = false;
                            break;

                        case "Fcm":
                            // Sends the stored FCM token to the page's nativeSetFcm.
                            String strToken = PreferenceUtil.getInstance(BaseActivity.this).getStringExtra(Constant.PREFERENCE_FCM_TOKEN);
                            if (myWebView != null) {
                                myWebView.loadUrl("javascript:nativeSetFcm('" + strToken + "')");
                            }
                            break;
                        case "Version":
                            if (myWebView != null) {
                                // Wrapped in a script try/catch so a page without nativeSetVersion
                                // does not raise an error.
                                myWebView.loadUrl("javascript:try{nativeSetVersion('" + Constant.API_APP_VERSION + "', '" + Constant.CHANEL_ID + "');}catch(err){}");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Runs on the main thread via handler and only on API 26 or later: builds a request for
         * focusUrl whose toString returns VideoWebViewActivity.COMMAND_PIP_ON, with the other
         * getters giving fixed false or null values, and passes it to shouldOverrideUrlLoading
         * when myWebView's client is a SaWebViewClient.
         */
        @android.webkit.JavascriptInterface
        public void pipOnUrl(String focusUrl) {
            handler.post(() -> {
                CLog.e("pipOnUrl -> " + focusUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WebResourceRequest pWebResourceRequest = new WebResourceRequest() {
                        @Override
                        public Uri getUrl() {
                            return Uri.parse(focusUrl);
                        }

                        @Override
                        public boolean isForMainFrame() {
                            return false;
                        }

                        @Override
                        public boolean isRedirect() {
                            return false;
                        }

                        @Override
                        public boolean hasGesture() {
                            return false;
                        }

                        @Override
                        public String getMethod() {
                            return null;
                        }

                        @Override
                        public Map<String, String> getRequestHeaders() {
                            return null;
                        }

                        @Override
                        public String toString() {
                            return VideoWebViewActivity.COMMAND_PIP_ON;
                        }
                    };

                    CLog.e(pWebResourceRequest.toString());

                    if (myWebView != null && ApiHelper.getWebViewClient(myWebView) instanceof SaWebViewClient) {
                        ((SaWebViewClient) ApiHelper.getWebViewClient(myWebView)).shouldOverrideUrlLoading(myWebView, pWebResourceRequest);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages of these four codes from myHandler so they do not run against a
        // destroyed activity; messages queued on per-web-view handlers by sendEmptyMsgDelayed are
        // not affected.
        removeMsg(MSG_KEY_PIP_ON_MAIN_START);
        removeMsg(MSG_KEY_LOAD_URL_DELEGATION);
        removeMsg(SF_LAYOUT_OFF);
        removeMsg(PERFITT_CLOSE);
        // The location client exists only if enableLoc ran; disconnecting releases its Play
        // services connection.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private GoogleApiClient googleApiClient;

    /**
     * Asks Play services whether location settings suit a high-accuracy request (30 s interval, 5
     * s fastest) and, when the user can resolve them, shows the system dialog, whose result
     * returns as REQUEST_LOC. The client is built and connected on the first call and reused
     * afterwards; a suspended connection reconnects.
     */
    private void enableLoc() {
        if(googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {}

                        @Override
                        public void onConnectionSuspended(int i) {
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(connectionResult -> Log.d("Location error","Location error " + connectionResult.getErrorCode())).build();
            googleApiClient.connect();
        }

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(locationSettingsResult -> {
            final Status status = locationSettingsResult.getStatus();
            if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                try {
                    // Other status codes need no action here, and a failure to send the resolution
                    // intent is ignored.
                    status.startResolutionForResult(BaseActivity.this, REQUEST_LOC);

                } catch (IntentSender.SendIntentException e) {

                }
            }
        });
    }
}
