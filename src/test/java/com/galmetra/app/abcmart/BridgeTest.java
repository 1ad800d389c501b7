/*
 * Robolectric tests of the JavaScript bridges that MainActivity gives its web view. Each test
 * calls a bridge method as the page would, through postMessage or callPage from AppTestBase. It
 * then checks the preferences, StoreServer's records, the started intents, the dialogs, or the URL
 * or script sent back to the page. The @Before opens MainActivity with its splash already taken
 * off the queue, so nextStarted reads only what a message started.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.galmetra.app.abcmart.stt.SpeechToTextActivity;
import com.galmetra.app.common.barcode.BarcodeInitActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class BridgeTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openMain() {
        main = launchMain();
    }

    /**
     * lastUrl sees javascript: URLs passed to loadUrl, while lastScript sees evaluateJavascript
     * calls. Each assertion reads whichever of the two the activity uses for that reply.
     */
    private String lastUrl() {
        return shadowOf(main.myWebView).getLastLoadedUrl();
    }

    private String lastScript() {
        return shadowOf(main.myWebView).getLastEvaluatedJavascript();
    }

    @Test
    public void loginMessageChecksTheLoginAndSavesTheDeviceToken() throws Exception {
        // loginOnSite leaves the session cookie in CookieManager. The login message checks that
        // session with the server, stores the login id and flag, and registers the device under
        // deviceUUID, which waitFor polls until it appears.
        loginOnSite("demo");
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-10");
        postMessage(main, "loginHandler", "login");
        waitFor(() -> server.devices.containsKey(main.deviceUUID));

        assertEquals("demo", prefs().getStringExtra(Constant.PREFERENCE_USER_ID));
        assertTrue(prefs().getBooleanExtra(Constant.PREFERENCE_IS_LOGIN));
        JsonObject device = server.devices.get(main.deviceUUID);
        assertEquals("demo", device.get("loginId").getAsString());
        assertEquals("token-10", device.get("fcmTokenText").getAsString());
        assertEquals("", device.get("appAdidIdfa").getAsString());
    }

    @Test
    public void locationAsksPlayServicesOnlyWhileGpsIsOff() throws Exception {
        // With GPS on, the message creates no googleApiClient; only with GPS off is one built. The
        // field is read by reflection.
        shadowOf(main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        postMessage(main, "callbackHandler", "Location");
        assertNull(ReflectionHelpers.getField(main, "googleApiClient"));

        shadowOf(main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        postMessage(main, "callbackHandler", "Location");
        assertNotNull(ReflectionHelpers.getField(main, "googleApiClient"));
    }

    @Test
    public void locationCheckAsksForTheLocationPermission() throws Exception {
        // LocationCheck puts coarse location first in its permission request.
        postMessage(main, "callbackHandler", "LocationCheck");
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void voiceAndQrResultsGoBackToThePage() throws Exception {
        // Each result is fed back through receiveResult as the voice or scanner screen returns it.
        // The activity hands the text to the page through evaluateJavascript, as a quoted argument
        // to nativeSetVoice or nativeSetQR.
        postMessage(main, "callbackHandler", "Voice");
        Intent voice = nextStarted(main);
        assertEquals(SpeechToTextActivity.class.getName(), voice.getComponent().getClassName());
        shadowOf(main).receiveResult(voice, Activity.RESULT_OK, new Intent().putExtra("Voice", "운동화"));
        assertEquals("nativeSetVoice(\"운동화\")", lastScript());

        postMessage(main, "callbackHandler", "QR");
        Intent qr = nextStarted(main);
        assertEquals(BarcodeInitActivity.class.getName(), qr.getComponent().getClassName());
        shadowOf(main).receiveResult(qr, Activity.RESULT_OK, new Intent().putExtra("QR", "A-1234"));
        assertEquals("nativeSetQR(\"A-1234\")", lastScript());
    }

    @Test
    public void bioWithoutAStoredIdAndAutoBioWithoutHardwareOnlyExplain() throws Exception {
        // With no stored user id, Bio only shows the first-use explanation. AutoBio with the bio
        // flag on but no fingerprint hardware reported shows the allow message.
        postMessage(main, "callbackHandler", "Bio");
        assertEquals(main.getString(R.string.finger_dialog_first_message), dialogMessage());

        prefs().putBooleanExtra(Constant.PREFERENCE_IS_BIO, true);
        postMessage(main, "callbackHandler", "AutoBio");
        assertEquals(main.getString(R.string.finger_dialog_allow), dialogMessage());
    }

    @Test
    public void logoutFcmAndVersionMessages() throws Exception {
        // Logout clears the login flag, and Fcm passes the stored token to nativeSetFcm. Version
        // passes the app version and channel id inside a try/catch, so a page lacking
        // nativeSetVersion raises no script error.
        prefs().putBooleanExtra(Constant.PREFERENCE_IS_LOGIN, true);
        postMessage(main, "callbackHandler", "Logout");
        assertFalse(prefs().getBooleanExtra(Constant.PREFERENCE_IS_LOGIN));

        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-11");
        postMessage(main, "callbackHandler", "Fcm");
        assertEquals("javascript:nativeSetFcm('token-11')", lastUrl());

        postMessage(main, "callbackHandler", "Version");
        assertEquals("javascript:try{nativeSetVersion('" + Constant.API_APP_VERSION + "', '" + Constant.CHANEL_ID + "');}catch(err){}", lastUrl());
    }

    @Test
    public void backIsHeldWhileAVideoPlays() throws Exception {
        // While videoPlay is in effect, a back press shows no toast. After videoStop, the same
        // press shows the usual back toast.
        postMessage(main, "callbackHandler", "videoPlay");
        main.onBackPressed();
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        postMessage(main, "callbackHandler", "videoStop");
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_back), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pipOnUrlOpensTheVideoInPictureInPicture() throws Exception {
        // pipOnUrl takes the URL as an argument, so callPage is used in place of postMessage. It
        // starts VideoWebViewActivity with the picture-in-picture command and that URL.
        callPage(main, "callbackHandler", "pipOnUrl", "https://m.store.example/live/3");
        Intent video = nextStarted(main);
        assertEquals(VideoWebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(VideoWebViewActivity.COMMAND_PIP_ON, video.getStringExtra(VideoWebViewActivity.KEY_COMMAND));
        assertEquals("https://m.store.example/live/3", video.getStringExtra(VideoWebViewActivity.KEY_URL));
    }

    @Test
    public void cameraIsAskedFirstAndARefusalClosesTheFitModal() throws Exception {
        // checkPermission requests the camera first. A denial delivered with request code 2 closes
        // the fit modal through a script.
        callPage(main, "PerfittJsAndroidInterface", "checkPermission");
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("window.PerfittSize.callFunction('closeModal');", lastScript());

        // Asked again after the denial, the activity shows the camera rationale dialog once up to
        // 1000 ms have run.
        callPage(main, "PerfittJsAndroidInterface", "checkPermission");
        advance(1000);
        assertEquals(main.getString(R.string.rationale_camera), dialogMessage());
    }
}
