/*
 * Robolectric tests of work done outside the web page: the push token service and notifications,
 * the speech and QR screens, and fingerprint login on MainActivity. Each test drives the component
 * directly, through service methods, shadow recognizer or fingerprint callbacks, or receiveResult.
 * It then checks preferences, StoreServer's recorded calls and sessions, posted notifications,
 * result codes or the web view's last URL. waitFor polls wherever a network call has to finish
 * first.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.galmetra.app.abcmart.fcm.FireBaseMessagingService;
import com.galmetra.app.abcmart.stt.SpeechToTextActivity;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.common.barcode.BarcodeInitActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceJobsTest extends AppTestBase {

    @Test
    public void newPushTokenIsStoredAndRegistered() throws Exception {
        // onNewToken stores the token at once. Registration goes over the network, so the
        // registered flag is polled rather than read.
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).get();
        service.onNewToken("token-12");
        assertEquals("token-12", prefs().getStringExtra(Constant.PREFERENCE_FCM_TOKEN));
        waitFor(() -> prefs().getBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN));

        JsonObject call = server.calls("fcm-token/create").get(0);
        // The call is signed with the token's SHA-256 as Util.setSHA256 computes it. The server
        // then keeps a record under the token itself.
        assertEquals(Util.setSHA256("token-12"), call.get("signature").getAsString());
        assertEquals("", call.get("appAdidIdfa").getAsString());
        assertTrue(server.pushTokens.containsKey("token-12"));
    }

    /**
     * Delivers a data message with a title, a body, a target and an optional image URL, then
     * returns the notification posted with id 0.
     */
    private Notification receive(String image) {
        Bundle data = new Bundle();
        data.putString("title", "세일");
        data.putString("body", "오늘만 50%");
        data.putString("target", "https://m.store.example/sale");
        if (image != null) {
            data.putString("image", image);
        }
        Robolectric.buildService(FireBaseMessagingService.class).get().onMessageReceived(new RemoteMessage(data));
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensItsTarget() {
        // Without an image, the body is shown as big text on the channel the test names.
        Notification notification = receive(null);
        assertEquals("채널 ID", notification.getChannelId());
        assertEquals("세일", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("오늘만 50%", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // A tap is simulated by starting MainActivity with the pending intent's saved intent,
        // which then loads the message's target.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals("https://m.store.example/sale", shadowOf(main.myWebView).getLastLoadedUrl());
    }

    @Test
    public void pushMessageWithAnImageShowsItBig() {
        // The image path is registered with StoreServer so the URL can be downloaded. The picture
        // is then shown big, and the body moves into the summary text.
        server.splashImages.add("/push/1.png");
        Notification notification = receive("https://m.store.example/push/1.png");
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("오늘만 50%", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }

    @Test
    public void voiceListensInKoreanAndReturnsTheFirstResult() {
        // The microphone is granted up front, so after the 1000 ms advance recognition has started
        // with the ko-KR language and the start prompt is showing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechToTextActivity activity = Robolectric.buildActivity(SpeechToTextActivity.class).setup().get();
        advance(1000);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("ko-KR", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(activity.getString(R.string.kakao_main_comment_start), ((TextView) activity.findViewById(R.id.txt_kakao_main_comment)).getText().toString());

        Bundle results = new Bundle();
        // Two candidates come back, and only the first becomes the Voice extra with RESULT_OK.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("운동화", "운동 화")));
        recognizer.triggerOnResults(results);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("운동화", shadowOf(activity).getResultIntent().getStringExtra("Voice"));
    }

    @Test
    public void voiceErrorReturnsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechToTextActivity activity = Robolectric.buildActivity(SpeechToTextActivity.class).setup().get();
        advance(1000);
        // A no-match error finishes the screen with RESULT_CANCELED.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void voiceAsksForTheMicrophoneElseSendsToSettings() {
        // Without the permission, the first launch requests the microphone and starts no
        // recognizer even after 1000 ms. The granted result then starts one.
        SpeechToTextActivity first = Robolectric.buildActivity(SpeechToTextActivity.class).setup().get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        advance(1000);
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        first.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);

        // With Preferences.setIsFirstAskAudioPermission(true) and the permission denied, a dialog
        // appears. Its positive button opens this app's details settings and finishes the screen.
        Preferences.setIsFirstAskAudioPermission(true);
        SpeechToTextActivity again = Robolectric.buildActivity(SpeechToTextActivity.class).setup().get();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(again).getAction());
        assertTrue(again.isFinishing());
    }

    @Test
    public void qrScanComesBackAsQrAndCancelReturnsNothing() {
        // The scanner replies with ZXing's result extra, and the screen returns the same text
        // under QR with RESULT_OK.
        BarcodeInitActivity scan = Robolectric.buildActivity(BarcodeInitActivity.class).setup().get();
        Intent scanner = nextStarted(scan);
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "A-1234"));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("A-1234", shadowOf(scan).getResultIntent().getStringExtra("QR"));

        // A cancelled scan with no data ends in RESULT_CANCELED and closes the screen.
        BarcodeInitActivity cancelled = Robolectric.buildActivity(BarcodeInitActivity.class).setup().get();
        shadowOf(cancelled).receiveResult(nextStarted(cancelled), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void recognisedFingerLogsInAndOpensTheSession() throws Exception {
        // Hardware and an enrolled finger are both reported. The server's device record allows bio
        // login for the stored user id demo.
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setHasEnrolledFingerprints(true);
        MainActivity main = launchMain();
        prefs().putStringExtra(Constant.PREFERENCE_USER_ID, "demo");
        JsonObject device = new JsonObject();
        device.addProperty("bioLoginId", "demo");
        device.addProperty("bioCrtfcLoginUseYn", "Y");
        server.devices.put(main.deviceUUID, device);

        // Bio shows the login fingerprint dialog. A recognised finger logs in with the device
        // UUID, closes the dialog, stores the new session cookie and reloads the host page.
        postMessage(main, "callbackHandler", "Bio");
        assertEquals(main.getString(R.string.finger_dialog_login), ((TextView) latestDialog().findViewById(R.id.txt_finger_dialog_title)).getText().toString());
        fingerprints().authenticationSucceeds();
        waitFor(() -> !latestDialog().isShowing());

        String cookie = CookieManager.getInstance().getCookie(Constant.getUrlHost());
        assertNotNull(cookie);
        // The session id is the text after JSESSIONID= up to the next semicolon, and StoreServer
        // maps it back to demo.
        String session = cookie.substring(cookie.indexOf("JSESSIONID=") + "JSESSIONID=".length()).split(";")[0];
        assertEquals("demo", server.sessions.get(session));
        assertEquals(Constant.getUrlHost(), shadowOf(main.myWebView).getLastLoadedUrl());
        JsonObject login = server.calls("login").get(0);
        assertEquals(main.deviceUUID, login.get("deviceTokenText").getAsString());
    }

    @Test
    public void cancellingTheFingerDialogStopsTheScan() throws Exception {
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setHasEnrolledFingerprints(true);
        MainActivity main = launchMain();
        prefs().putStringExtra(Constant.PREFERENCE_USER_ID, "demo");
        postMessage(main, "callbackHandler", "Bio");
        // Confirming the dialog cancels the scan, so the shadow has no authentication in progress
        // and throws when told it succeeded.
        latestDialog().findViewById(R.id.txt_finger_dialog_confirm).performClick();
        assertThrows(IllegalStateException.class, () -> fingerprints().authenticationSucceeds());
    }

    @Test
    public void withoutEnrolledFingerprintsTheDialogSaysSo() throws Exception {
        // The hardware is present but no finger is enrolled. The dialog says there is no biometric
        // data, and no cookie or login call follows.
        fingerprints().setIsHardwareDetected(true);
        MainActivity main = launchMain();
        prefs().putStringExtra(Constant.PREFERENCE_USER_ID, "demo");
        postMessage(main, "callbackHandler", "Bio");
        assertEquals(main.getString(R.string.finger_dialog_none_biodata), ((TextView) latestDialog().findViewById(R.id.txt_finger_dialog_comment)).getText().toString());
        assertNull(CookieManager.getInstance().getCookie(Constant.getUrlHost()));
        assertFalse(server.calls("login").size() > 0);
    }
}
