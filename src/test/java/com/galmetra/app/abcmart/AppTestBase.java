package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;


import com.galmetra.app.abcmart.retrofit.RetrofitInit;
import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.common.provider.CommonProvider;
import com.galmetra.app.stubs.DeviceKeyStore;
import com.galmetra.app.stubs.StoreServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android would (its provider before any activity) against the server
 * stand-in, and drops the statics that Robolectric keeps from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StoreServer server;

    @Before
    public void startApp() throws Exception {
        for (String name : new String[]{"preferencemodule", "prefs", "editor"}) {
            Field field = PreferenceUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        new RetrofitInit().resetInstance();
        MainActivity.mMainActivity = null;
        VideoWebViewActivity.videoWebViewActivity = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3a9b2d7e4c61");
        Robolectric.setupContentProvider(CommonProvider.class, "com.galmetra.app.abcmart.commonprovider");
        DeviceKeyStore.install();
        server = StoreServer.start();
        server.calls.clear();
        server.pushTokens.clear();
        server.devices.clear();
        server.sessions.clear();
        server.focusMenu.clear();
        server.splashImages.clear();
        server.members.clear();
        server.appVersion = Constant.API_APP_VERSION;
        CookieManager.getInstance().removeAllCookies(null);
    }

    @AfterClass
    public static void stopServer() {
        StoreServer.stop();
    }

    protected PreferenceUtil prefs() {
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (and lets the network answer) until the condition holds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** MainActivity as the launcher starts it, with the splash it starts taken off the queue. */
    protected MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(10);
        nextStarted(activity);
        return activity;
    }

    /** What the page does: calls a bridge object the activity gave its web view. */
    protected static void callPage(BaseActivity activity, String bridge, String method, String... args) throws Exception {
        Object handler = shadowOf(activity.myWebView).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method call = handler.getClass().getDeclaredMethod(method, types);
        call.setAccessible(true);
        call.invoke(handler, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void postMessage(BaseActivity activity, String bridge, String message) throws Exception {
        callPage(activity, bridge, "postMessage", message);
    }

    /** Logs in on the site's own form, as the page does, and keeps the session cookie as the web view would. */
    protected void loginOnSite(String loginId) throws Exception {
        server.members.put(loginId, "secret");
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.getUrlHost() + "member/login").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("loginId=" + loginId + "&password=secret").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        CookieManager.getInstance().setCookie(Constant.getUrlHost(), connection.getHeaderField("Set-Cookie"));
    }

    /** The dialog on top, its message, and a click on one of its buttons. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        TextView message = latestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    protected static void clickDialog(int which) {
        Dialog dialog = latestDialog();
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dated text as the screens make it: year, month and day of today. */
    protected static String dated(int stringId) {
        String[] today = new SimpleDateFormat("yyyy/MM/dd").format(new Date()).split("/");
        return RuntimeEnvironment.getApplication().getString(stringId, today[0], today[1], today[2]);
    }

    protected static ShadowFingerprintManager fingerprints() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /** Lets the clock and the network run until the activity starts another one. */
    protected Intent waitForStart(Activity activity) throws InterruptedException {
        waitFor(() -> {
            advance(100);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return nextStarted(activity);
    }

    /** A link the page follows, as the web view hands it over. */
    protected static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return null; }
        };
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

}
