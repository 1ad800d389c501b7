/*
 * Hosts the main web view. onCreate opens the splash screen over this activity, loads a start page
 * chosen from the launching intent, and starts two background jobs: an advertising-ID lookup that
 * may re-send the push token, and a request for launcher shortcut entries and a picture-in-picture
 * URL. That URL is used later: onResume posts a message that handleMessage retries until the
 * request has finished. Dynamic links, event-bus results and shake gestures load more pages into
 * the same web view. Back presses close a child web view, go back in history, or exit on a second
 * press within two seconds.
 */
package com.galmetra.app.abcmart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galmetra.app.abcmart.eventbus.IntentServiceResult;
import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.abcmart.splash.SplashActivity;
import com.galmetra.app.abcmart.util.CLog;
import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.ThreadTask;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.abcmart.vo.ModelFcmTokenSave;
import com.galmetra.app.abcmart.vo.ModelFocusUrl;
import com.galmetra.app.abcmart.vo.ResFcmTokenSave;
import com.galmetra.app.abcmart.vo.ResFocuseUrl;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometerSensor;
    /**
     * Time in milliseconds of the last accelerometer sample that was used. It starts at 0, so the
     * first event always passes the 100 ms gap check.
     */
    private long lastTime;
    /**
     * lastX, lastY and lastZ hold the axis values of the previous used sample. They start at 0.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Compared with the speed value computed in onSensorChanged. With a 110 ms gap, the summed
     * axis change must exceed 99 to pass it.
     */
    private static final int SHAKE_THRESHOLD = 9000;
    private Context context;
    /**
     * Titles and URLs are paired by position. addShortcut reads both lists at the same index.
     */
    ArrayList<String> mShortcutTitles = new ArrayList<>();
    ArrayList<String> mShortcutUrls = new ArrayList<>();
    /**
     * onBackPressed checks this first. The end of its slide-out animation sets it back to false.
     */
    public boolean isChildWebViewOpen = false;


    public RelativeLayout relativeTitleBar;
    public ImageView imgTitleBarBack;
    private Call<ModelFcmTokenSave> fcmTokenSaveCall;
    private Call<ModelFocusUrl> focusUrlCall;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static MainActivity mMainActivity;
    /**
     * Maximum gap in milliseconds between two back presses that exits the app. backPressedTime
     * holds the time of the press that showed the exit toast.
     */
    private final long FINISH_INTERVAL_TIME = 2000;
    private long backPressedTime = 0;
    /**
     * Read once in onResume and reset there. When true, it starts the picture-in-picture message
     * loop.
     */
    public boolean onResumeExpected = false;
    /**
     * Stays null until a focus-url response whose JSON holds a pipUrl key arrives.
     */
    private String pipUrl = null;
    /**
     * Set to true only by the final callbacks of the focus-url request. Once true, handleMessage
     * stops re-posting the picture-in-picture message.
     */
    private boolean focusUrlApiCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        mMainActivity = this;

        // Posting the start to the main thread queue makes the splash screen open only after
        // onCreate has returned.
        new Handler().post(() -> startActivity(new Intent(MainActivity.this, SplashActivity.class)));
        Util.setLoadingDrawable(findViewById(R.id.ivLoading));

        // The loading image becomes visible only after one second, so short loads don't flash it.
        new Handler().postDelayed(() -> findViewById(R.id.ivLoading).setVisibility(View.VISIBLE), 1000L);

        context = MainActivity.this;

        cookieManagerInit(true);

        myWebView = findViewById(R.id.web_view_main);
        myWebView.initWebView();

        relativeTitleBar = findViewById(R.id.relative_main_title_bar);
        imgTitleBarBack = findViewById(R.id.img_main_title_bar);

        // Computed before any page loads. The branch near the end of onCreate uses it to pick the
        // first URL.
        final String targetLink = intentToTargetLink(getIntent());
        // Can be empty when no push token has been stored yet. The token save below is skipped in
        // that case.
        final String token = PreferenceUtil.getInstance(context).getStringExtra(Constant.PREFERENCE_FCM_TOKEN);

        CLog.d("[token] ==> " + token);

        new ThreadTask<Void, AdvertisingIdClient.Info>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected AdvertisingIdClient.Info doInBackground(Void param) {
                // The advertising-ID lookup runs in doInBackground, and its result is handed to
                // onPostExecute.
                return Util.getAdidInfo(MainActivity.this);
            }

            @Override
            protected void onPostExecute(AdvertisingIdClient.Info info) {
                CLog.d("!!!!!!!!!!!!!!![onPostExecute]!!!!!!!!!!!!!!!!!!!");

                if(info!=null) CLog.d(info.getId());

                // An empty string stands for "no usable ID". This covers both a failed lookup
                // (null) and a user who limits ad tracking.
                final String adid = (info == null || info.isLimitAdTrackingEnabled()) ? "" : info.getId();

                // fcmToken 저장은 token이 있어야할 경우에만 tokenSave를 하지만 adid가 변경된경우 재전송
                if ((PreferenceUtil.getInstance(MainActivity.this).getBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN) == false && !TextUtils.isEmpty(token))
                || (Preferences.getAdidValue().equals(adid) == false && !TextUtils.isEmpty(token))) {
                    // Sent only with a non-empty token, and only when the token was never saved or
                    // the stored ad ID differs from the current one. For example, a saved token
                    // whose stored ID was a real value, now "" because tracking was limited, is
                    // sent again. A SHA-256 hash of the token goes along with it.
                    fcmTokenSaveCall = service.getFcmTokenSaveResult(new ResFcmTokenSave(token, Constant.API_APP_VERSION, Constant.API_OS, Util.setSHA256(token), Constant.CHANEL_ID, adid));

                    CLog.d("[fcmTokenSaveCall] in MainActivity");

                    fcmTokenSaveCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelFcmTokenSave>(fcmTokenSaveCall, Constant.RETRY_COUNT, context, MainActivity.this) {

                        @Override
                        public void onResponse(Call<ModelFcmTokenSave> call, Response<ModelFcmTokenSave> response) {
                            super.onResponse(call, response);
                            if (response.isSuccessful() && response.body() != null) {
                                CLog.d("[fcmTokenSaveCall] in MainActivity ==> success !!");
                                // The saved flag and the ad ID are stored only on a successful
                                // response with a body. After any failure, the condition above
                                // triggers the save again on the next launch.
                                PreferenceUtil.getInstance(MainActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN, true);


                                Preferences.setAdidValue(adid);
                            }
                        }

                        @Override
                        public void onFailure(Call<ModelFcmTokenSave> call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        public void onFinalResponse(Call<ModelFcmTokenSave> call, Response<ModelFcmTokenSave> response) {
                            super.onFinalResponse(call, response);
                        }

                        @Override
                        public void onFinalFailure(Call<ModelFcmTokenSave> call, Throwable t) {
                            super.onFinalFailure(call, t);
                        }
                    });
                }
            }
        }.execute(null);

        // Subscribes onDoEventProcess. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // This response fills the shortcut lists and pipUrl.
        focusUrlCall = service.getFocusUrl(new ResFocuseUrl(Constant.CHANEL_ID));
        focusUrlCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelFocusUrl>(focusUrlCall, Constant.RETRY_COUNT, context, this) {
            @Override
            public void onResponse(Call<ModelFocusUrl> call, Response<ModelFocusUrl> response) {
                super.onResponse(call, response);
                CLog.e("[focusUrlCall][" + new Gson().toJson(response.body()) + "]");
                // A null body leaves pipUrl null. The retry loop in handleMessage then runs until
                // a final callback sets focusUrlApiCheck.
                if(response.body() == null)  return;

                String value = response.body().data;
                try {
                    // The data field holds a JSON string. If it fails to parse, no shortcuts are
                    // built and pipUrl stays null.
                    JSONObject object = new JSONObject(value);
                    // The ShortcutManager used by addShortcut exists only from API 25, so shortcut
                    // parsing is skipped on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        try {
                            // Each key is read in its own try block, so a missing key is skipped
                            // and the rest are still read. For example, with focusTitle2 absent,
                            // the titles list holds three entries.
                            value = object.getString("focusTitle1");
                            mShortcutTitles.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            value = object.getString("focusTitle2");
                            mShortcutTitles.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            value = object.getString("focusTitle3");
                            mShortcutTitles.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            value = object.getString("focusTitle4");
                            mShortcutTitles.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            value = object.getString("focusUrl1");
                            mShortcutUrls.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            value = object.getString("focusUrl2");
                            mShortcutUrls.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            value = object.getString("focusUrl3");
                            mShortcutUrls.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            value = object.getString("focusUrl4");
                            mShortcutUrls.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Called only on API 25 and up, after both lists are filled from this one
                        // response.
                        addShortcut();
                    }
                    try {
                        // Read on every API level, outside the shortcut branch.
                        pipUrl = object.getString("pipUrl");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelFocusUrl> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFinalResponse(Call<ModelFocusUrl> call, Response<ModelFocusUrl> response) {
                // Marks the request as finished before the base class handles it, so a pending
                // retry message stops looping.
                focusUrlApiCheck = true;
                super.onFinalResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<ModelFocusUrl> call, Throwable t) {
                // A final failure also ends the wait, and pipUrl stays null.
                focusUrlApiCheck = true;
                super.onFinalFailure(call, t);
            }
        });

        if (targetLink != null && !targetLink.equals("")) {
            if (targetLink.startsWith("intent://")) {
                myWebView.loadUrl(Constant.getUrlHost());
                // load the home page first, then hand the intent link over after a delay
                handler.postDelayed(() -> handleShouldOverrideIntentLoading(myWebView, targetLink), 2000L);
                CLog.e("[targetLink.startsWith intent://] => " + targetLink);
            } else {
                myWebView.loadUrl(targetLink);
                CLog.e("[targetLink != null] => " + targetLink);
            }
        } else {
            // Used when the launching intent gives no target link, either null or empty.
            myWebView.loadUrl(Constant.getUrlHost());
            CLog.e("[targetLink == null] => " + Constant.getUrlHost());
        }

        // Runs after the first load is queued. A dynamic link found later replaces that page
        // through its own loadUrl.
        handleDeepLink();
    }

    private void onTestUrlChoiceClick(final View view) {
        testUrlChoice(null);
    }

    /**
     * Builds a request that the web view client routes like a link tap. Only getUrl and toString
     * carry data, and toString returns the picture-in-picture command. It runs only on API 26 and
     * up, and only when the web view's client is a SaWebViewClient.
     */
    private void handlePipUrl(final String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            WebResourceRequest webResourceRequest = new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return Uri.parse(url);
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

            if (myWebView != null && myWebView.getWebViewClient() instanceof SaWebViewClient) {
                SaWebViewClient webViewClient = (SaWebViewClient) myWebView.getWebViewClient();
                webViewClient.shouldOverrideUrlLoading(myWebView, webResourceRequest);
            }
        }
    }

    /**
     * Name       : getCurTestUrlAlias
     * Description: 테스트 URL 설정 변경 팝업의 현재 설정값
     */
    String getCurTestUrlAlias() {
        // Walks Constant.ABC_URLS in step with an index. It returns the alias at the same position
        // as the stored test URL, or a fixed default when none matches.
        int index = 0;
        for (String item : Constant.ABC_URLS) {
            if (Preferences.getTestUrl().equals(item))
                return Constant.ABC_URLS_ALIAS.get(index);
            index++;
        }
        return "https://m.dev-store.example/";
    }

    public void handleDeepLink() {
        CLog.e("handleDeepLink()");
        // Gets the FirebaseAnalytics instance before the dynamic link is read.
        FirebaseAnalytics.getInstance(this);

        // Reads the link from the activity's current intent. A failed task is logged here but
        // still reaches the try block below.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnCompleteListener(task -> {
                    CLog.e("[FirebaseDynamicLinks] onComplete() " + task);
                    if (!task.isSuccessful()) {
                        CLog.w("getDynamicLink:onFailure");
                    }

                    try {
                        // When the task failed, or the intent carries no dynamic link, reading the
                        // result or its link throws. The catch logs it and the current page stays.
                        PendingDynamicLinkData pendingDynamicLinkData = task.getResult();
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        CLog.d("deepLink: " + deepLink);

                        if (deepLink != null) {
                            // The load is posted through handler rather than run inside the
                            // Firebase callback.
                            handler.post(() -> {
                                myWebView.loadUrl(deepLink.toString());
                            });
                        } else {
                            CLog.d("deepLink: null");
                        }
                    } catch (Exception e) {
                        CLog.d("deepLink: goHome()");
                    }
                })
                .addOnFailureListener(this, e -> {
                    CLog.w("getDynamicLink:onFailure " + String.valueOf(e));
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the picture-in-picture loop with 10 attempts, the first after 500 ms.
        if (onResumeExpected == true) {
            Message msg = new Message();
            msg.what = MSG_KEY_PIP_ON_MAIN_START;
            msg.arg1 = 10;
            sendMessageDelayed(msg, 500, null);
            onResumeExpected = false;
        }
    }

    @Override
    public void handleMessage(final Message msg, WebView webView) {
        // A null message throws NullPointerException here instead of falling through to the
        // default branch.
        switch (Objects.requireNonNull(msg).what) {
            // pip url handling; retried every 500ms while the focus url request is still pending
            case MSG_KEY_PIP_ON_MAIN_START: {
                // arg1 counts the attempts left. Starting from 10, each retry posts arg1 minus one
                // and stops before posting 0. That gives at most 10 attempts over about five
                // seconds. The loop also stops as soon as pipUrl is set or the focus-url request
                // has finished.
                int relaySeq = msg.arg1;
                if (pipUrl != null)
                    handlePipUrl(pipUrl);
                else if (focusUrlApiCheck != true) {
                    Message msg2 = new Message();
                    msg2.what = MSG_KEY_PIP_ON_MAIN_START;
                    msg2.arg1 = --relaySeq;
                    if (msg2.arg1 > 0)
                        sendMessageDelayed(msg2, 500, null);
                }
                break;
            }
            default:
                super.handleMessage(msg, webView);
                break;
        }
    }

    /**
     * Name       : onNewIntent
     * Description: 앱 실행 상태에서 이 예제로 직접 들어오면 onNewIntent를 호출
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry data trigger a new dynamic-link check.
        if (intent.getDataString() != null)
            handleDeepLink();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMainActivity = null;
        // Pairs with the register call in onCreate, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is active only between onStart and onStop, where it is unregistered.
        // SENSOR_DELAY_GAME sets the rate at which samples arrive.
        if (accelerometerSensor != null)
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentTime = System.currentTimeMillis();
            long gapOfTime = (currentTime - lastTime);
            // Samples closer than 100 ms to the last used one are ignored, so gapOfTime is always
            // above 100 in the formula.
            if (gapOfTime > 100) {
                lastTime = currentTime;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // Change in the summed axes, divided by elapsed milliseconds and scaled by 10000.
                // For example, a sum moving from 9.8 to 19.8 over 110 ms gives 10 / 110 * 10000 ≈
                // 909, well below the threshold.
                float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gapOfTime * 10000;

                if (speed > SHAKE_THRESHOLD) {
                    CLog.i("이벤트발생!!");
                    Toast.makeText(getApplicationContext(), "핸드폰이 흔들리는 것을 감지.", Toast.LENGTH_SHORT).show();
                    // Calls the page's nativeSetShakeEvent JavaScript function with an empty
                    // string.
                    myWebView.loadUrl("javascript:nativeSetShakeEvent('')");
                }
                // Stored whether or not a shake was detected, so the next check compares against
                // this sample.
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    /**
     * Name       : onBackPressed
     * Description: 뒤로가기 처리
     */
    @Override
    public void onBackPressed() {
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;
        // With a child web view open, back slides it out instead of navigating. When the animation
        // ends, the title bar is hidden, the web view's child views are removed, and childWebView
        // is destroyed.
        if (isChildWebViewOpen) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_out_right);
            relativeTitleBar.startAnimation(animation);
            myWebView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    relativeTitleBar.setVisibility(View.GONE);
                    myWebView.removeAllViews();

                    if (childWebView != null)
                        childWebView.destroy();

                    isChildWebViewOpen = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            if (isVideoPlay) {

            } else {
                if (myWebView.canGoBack()) {
                    myWebView.goBack();
                } else {
                    // A second press within 2000 ms of the toast press exits. For example, presses
                    // at 10000 and 11500 give an interval of 1500, so the app exits. The check 0
                    // <= intervalTime rejects an interval made negative by a clock change. Because
                    // backPressedTime starts at 0, the first press always shows the toast.
                    if (FINISH_INTERVAL_TIME >= intervalTime && 0 <= intervalTime) {
                        //한번 더 누를 때.
                        if (VideoWebViewActivity.videoWebViewActivity != null) {
                            // Also finishes the video activity's task when that activity has a
                            // live static reference.
                            VideoWebViewActivity.videoWebViewActivity.finishAffinity();
                        }
                        ActivityCompat.finishAffinity(this);


                    } else {
                        backPressedTime = tempTime;
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.main_back),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    }

    public void onClickTxt(View view) {

    }

    /**
     * Rebuilds the dynamic launcher shortcuts from the paired lists. Each shortcut opens
     * ShortcutActivity with its URL in the SHORCUT_INDEX extra.
     */
    private void addShortcut() {
        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Existing shortcuts are cleared first, so each response replaces the whole set. If a
            // later step throws, the catch leaves no dynamic shortcuts.
            shortcutManager.removeAllDynamicShortcuts();
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            // Built from the last entry to the first. Each ID keeps its list index, so an entry's
            // ID stays the same whichever way the list is walked.
            for (int i = mShortcutTitles.size() - 1; i >= 0; i--) {
                String title = mShortcutTitles.get(i);
                String url = mShortcutUrls.get(i);
                Icon icon;
                // The icon is chosen by comparing the title with the known menu strings. Any other
                // title gets the default icon.
                if (title.equals(getString(R.string.shorcut_menu_search)))
                    icon = Icon.createWithResource(MainActivity.this, R.mipmap.icon_shorcut_search);
                else if (title.equals(getString(R.string.shorcut_menu_membership)))
                    icon = Icon.createWithResource(MainActivity.this, R.mipmap.icon_shorcut_membership);
                else if(title.equals(getString(R.string.shorcut_menu_delivery)))
                    icon = Icon.createWithResource(MainActivity.this, R.mipmap.icon_shorcut_delivery);
                else if(title.equals(getString(R.string.shorcut_menu_shoppingbag)))
                    icon = Icon.createWithResource(MainActivity.this, R.mipmap.icon_shorcut_shoppingbag);
                else
                    icon = Icon.createWithResource(MainActivity.this, R.mipmap.icon_shorcut_menu_default);

                ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "second_shortcut" + i)
                        .setShortLabel(title)
                        .setLongLabel(title)
                        .setIcon(icon)
                        .setIntent(new Intent(MainActivity.this, ShortcutActivity.class)
                                .setAction(Intent.ACTION_MAIN)
                                .putExtra("SHORCUT_INDEX", url))
                        .build();

                shortcuts.add(shortcut);
            }
            shortcutManager.setDynamicShortcuts(shortcuts);


        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
    }

    /**
     * Delivered on the main thread. Only a result of -1 loads a page: the host URL joined with the
     * event's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoEventProcess(IntentServiceResult event) {
        if (event.getResult() == -1) {
            String url = Constant.getUrlHost() + event.getResultValue();

            // The lookbehind collapses a double slash not preceded by a colon. A host ending in a
            // slash plus a value starting with one becomes a single slash, while the slashes after
            // the scheme colon stay.
            url = url.replaceAll("(?<!:)//", "/");

            myWebView.loadUrl(url);
        }
    }
}
