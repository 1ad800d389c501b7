/*
 * Drives the settings screen through Robolectric, starting from the main screen. Each test opens
 * it the way the page's "Setting" message does, acts on its rows, switches and buttons, then
 * checks four things: the screen's views, the result handed back to the main screen, the stored
 * preferences, and the calls and state the test server recorded. Push state is seeded per token on
 * the server before the screen opens, so the switches read back what the server holds. Many checks
 * poll with waitFor because those values arrive after the screen has opened.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Switch;
import android.widget.TextView;

import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.Util;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingActivityTest extends AppTestBase {
    /**
     * Both fields are set by open() and read by returnResult, so open() must run first in every
     * test that hands a result back.
     */
    private MainActivity main;
    private Intent opened;

    /** Opens the screen as the page's "Setting" message does: login check, then the screen for a result. */
    private SettingActivity open() throws Exception {
        main = launchMain();
        postMessage(main, "callbackHandler", "Setting");
        opened = waitForStart(main);
        // The screen is built from this same intent next, so it sees the extras the main screen
        // put there; the check makes a wrong target fail here rather than later.
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Switch toggle(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private void returnResult(SettingActivity settings) {
        // Gives the main screen the settings screen's result code and data as if it had come back
        // from it, so the main screen's result handling runs and its web view load can be checked.
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
    }

    /**
     * Stores the token as the device's push token and seeds the server record for it, so the
     * screen's push lookup answers with these "Y" or "N" values.
     */
    private void pushState(String token, String push, String night, String location) {
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, token);
        JsonObject state = new JsonObject();
        state.addProperty("appPushRecvYn", push);
        state.addProperty("nightPushRecvYn", night);
        state.addProperty("locationInfoRecvYn", location);
        server.pushTokens.put(token, state);
    }

    @Test
    public void loggedOutAsksToLogInAndHidesTheMemberRows() throws Exception {
        SettingActivity settings = open();
        // Logged out, the id row shows the please-log-in text, and both the biometric row and the
        // location terms switch are hidden.
        assertEquals(settings.getString(R.string.setting_login_plz), text(settings, R.id.txt_setting_login_id));
        assertEquals(View.GONE, settings.findViewById(R.id.const_setting_bio_parent).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.permission_grant_switch).getVisibility());

        settings.findViewById(R.id.btn_setting_login).performClick();
        // The login button returns "LOGIN" under IS_LOGIN; once that result is handed back, the
        // main screen calls the page's nativeSetLogin with an empty argument.
        assertEquals("LOGIN", shadowOf(settings).getResultIntent().getStringExtra("IS_LOGIN"));
        returnResult(settings);
        assertEquals("javascript:nativeSetLogin('')", shadowOf(main.myWebView).getLastLoadedUrl());
    }

    @Test
    public void loggedInShowsTheIdAndLogsOut() throws Exception {
        loginOnSite("demo");
        SettingActivity settings = open();
        // With a session for demo, the id row shows that id and the button reads logout.
        assertEquals("demo", text(settings, R.id.txt_setting_login_id));
        assertEquals(settings.getString(R.string.setting_login_logout), text(settings, R.id.btn_setting_login));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.const_setting_bio_parent).getVisibility());

        // The same button now logs out, which the main screen turns into nativeSetLogout.
        settings.findViewById(R.id.btn_setting_login).performClick();
        returnResult(settings);
        assertEquals("javascript:nativeSetLogout('')", shadowOf(main.myWebView).getLastLoadedUrl());
    }

    @Test
    public void newerServerVersionOffersTheStore() throws Exception {
        // The server reports 1.1.10, and the test expects the screen to count it as newer than the
        // app's own version. So the update button appears and the store dialog opens; the version
        // label itself comes from Constant.API_APP_VERSION, not from the server.
        server.appVersion = "1.1.10";
        SettingActivity settings = open();
        assertEquals(String.format(settings.getString(R.string.setting_version), Constant.API_APP_VERSION), text(settings, R.id.txt_setting_version));
        waitFor(() -> text(settings, R.id.btn_setting_version_update).equals(settings.getString(R.string.setting_version_update)));
        assertEquals(settings.getString(R.string.setting_version_update_store), dialogMessage());
    }

    @Test
    public void sameServerVersionReadsUpToDate() throws Exception {
        // Leaves the server's appVersion at its default, which the test expects the screen to
        // treat as not newer, so the button reads up to date.
        SettingActivity settings = open();
        waitFor(() -> text(settings, R.id.btn_setting_version_update).equals(settings.getString(R.string.setting_version_update_done)));
    }

    @Test
    public void pushInfoSetsTheSwitchesAndTheAlertLabel() throws Exception {
        loginOnSite("demo");
        // The server holds push Y, night N and location Y for token-6; once the answer arrives the
        // switches follow those values and the alert label reads ON.
        pushState("token-6", "Y", "N", "Y");
        SettingActivity settings = open();
        // The ad switch turning on marks the answer's arrival; the checks below rely on it.
        waitFor(() -> toggle(settings, R.id.img_setting_ad_switch).isChecked());
        assertFalse(toggle(settings, R.id.img_setting_night_switch).isChecked());
        assertTrue(toggle(settings, R.id.permission_grant_switch).isChecked());
        assertEquals(settings.getString(R.string.setting_push_alert_ON), text(settings, R.id.txt_setting_push_alert_yn));
        // Setting the terms switch from server data must not send a location choice back.
        assertTrue(server.calls("receive-push/locationYn").isEmpty());
    }

    @Test
    public void turningAdPushOffTurnsNightPushOffToo() throws Exception {
        // Night push starts on together with ad push, so turning ad push off has something to
        // cascade to.
        pushState("token-7", "Y", "Y", "N");
        SettingActivity settings = open();
        waitFor(() -> toggle(settings, R.id.img_setting_night_switch).isChecked());
        settings.findViewById(R.id.img_setting_ad_switch).performClick();
        // Turning ad push off is expected to store push off, switch night push off too, send night
        // N to the server and show the disagree dialog.
        waitFor(() -> !prefs().getBooleanExtra(Constant.PREFERENCE_IS_PUSH));

        assertEquals(dated(R.string.setting_push_disagree_dialog), dialogMessage());
        assertFalse(prefs().getBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH));
        assertFalse(toggle(settings, R.id.img_setting_night_switch).isChecked());
        assertEquals("N", server.pushTokens.get("token-7").get("nightPushRecvYn").getAsString());
        assertEquals(settings.getString(R.string.setting_push_alert_OFF), text(settings, R.id.txt_setting_push_alert_yn));
    }

    @Test
    public void nightPushSwitchWorksOnlyWhilePushIsOn() throws Exception {
        // With notification permission granted, the switches take the clicks themselves; the cover
        // test below shows the case without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        pushState("token-8", "N", "N", "N");
        SettingActivity settings = open();
        // Waits until PREFERENCE_IS_PUSH has any stored value, that is, until the server's state
        // has been applied, before clicking.
        waitFor(() -> prefs().containCheck(Constant.PREFERENCE_IS_PUSH));
        // With push off, tapping night push must send nothing; the fixed 300 ms sleep gives a
        // stray request time to reach the server before the empty check.
        settings.findViewById(R.id.img_setting_night_switch).performClick();
        Thread.sleep(300);
        assertTrue(server.calls("receive-push/update").isEmpty());

        // Once ad push is on, the same night tap succeeds: the flag is stored, the night agree
        // dialog shows and the server records night Y.
        settings.findViewById(R.id.img_setting_ad_switch).performClick();
        waitFor(() -> prefs().getBooleanExtra(Constant.PREFERENCE_IS_PUSH));
        assertEquals(dated(R.string.setting_push_agree_dialog), dialogMessage());
        settings.findViewById(R.id.img_setting_night_switch).performClick();
        waitFor(() -> prefs().getBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH));
        assertEquals(dated(R.string.setting_push_night_agree_dialog), dialogMessage());
        assertEquals("Y", server.pushTokens.get("token-8").get("nightPushRecvYn").getAsString());
    }

    @Test
    public void withoutPushInfoNightPushSendsTheStoredPushValue() throws Exception {
        // No server record exists for token-10, but the push flag is stored as on.
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-10");
        prefs().putBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN, true);
        Preferences.setAdidValue("");
        prefs().putBooleanExtra(Constant.PREFERENCE_IS_PUSH, true);
        SettingActivity settings = open();
        // The select call reaches the server, which answers NOT_FOUND for an unknown token, so the
        // screen is left with its stored flags.
        waitFor(() -> !server.calls("receive-push/select").isEmpty());
        settings.findViewById(R.id.img_setting_night_switch).performClick();
        waitFor(() -> prefs().getBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH));
        // The night update creates the record, and its push value Y can only come from the stored
        // flag, since the server had none.
        assertEquals("Y", server.pushTokens.get("token-10").get("appPushRecvYn").getAsString());
    }

    @Test
    public void withoutNotificationPermissionTheCoverAsksForIt() throws Exception {
        SettingActivity settings = open();
        View cover = settings.findViewById(R.id.push_switch_dummy);
        // Without the notification permission a cover view sits over the switches; clicking it
        // must request POST_NOTIFICATIONS.
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void touchingLocationTermsSendsTheChoiceAndAsksForLocation() throws Exception {
        loginOnSite("demo");
        pushState("token-9", "N", "N", "N");
        SettingActivity settings = open();
        waitFor(() -> prefs().containCheck(Constant.PREFERENCE_IS_PUSH));
        Switch terms = toggle(settings, R.id.permission_grant_switch);
        // Setting the switch from code must send no location choice; it is reset before the touch
        // below.
        terms.setChecked(true);
        assertTrue(server.calls("receive-push/locationYn").isEmpty());
        terms.setChecked(false);

        // A bare ACTION_DOWN (downTime 0, eventTime 0, x 0, y 0, meta 0) makes the next change
        // count as the user's.
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        terms.setChecked(true);
        assertEquals(dated(R.string.location_terms_agree), dialogMessage());
        // The change shows the agree dialog and the server stores location Y; confirming the
        // dialog then asks for coarse location.
        waitFor(() -> "Y".equals(server.pushTokens.get("token-9").get("locationInfoRecvYn").getAsString()));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void bioSwitchRegistersAndStoresAfterConfirming() throws Exception {
        // Fingerprint hardware is present and a fingerprint is enrolled, so the switch can
        // register.
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setHasEnrolledFingerprints(true);
        loginOnSite("demo");
        SettingActivity settings = open();
        settings.findViewById(R.id.img_setting_bio_switch).performClick();
        waitFor(() -> latestDialog() != null && dialogMessage().equals(settings.getString(R.string.finger_dialog_login_confirm)));

        // The registration carries Y and a signature made from the login id joined with the
        // screen's deviceUUID. The stored flag turns on only after the confirm dialog's positive
        // button.
        JsonObject call = server.calls("login-bio/update").get(0);
        assertEquals("Y", call.get("bioCrtfcLoginUseYn").getAsString());
        assertEquals(Util.setSHA256("demo" + settings.deviceUUID), call.get("signature").getAsString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBooleanExtra(Constant.PREFERENCE_IS_BIO));
    }

    @Test
    public void bioSwitchWithoutEnrolledFingerprintSaysSo() throws Exception {
        // There is hardware but no enrolled fingerprint, so the allow dialog appears and the flag
        // stays off.
        fingerprints().setIsHardwareDetected(true);
        loginOnSite("demo");
        SettingActivity settings = open();
        settings.findViewById(R.id.img_setting_bio_switch).performClick();
        waitFor(() -> latestDialog() != null && dialogMessage().equals(settings.getString(R.string.finger_dialog_allow)));
        assertFalse(prefs().getBooleanExtra(Constant.PREFERENCE_IS_BIO));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(toggle(settings, R.id.img_setting_bio_switch).isChecked());
        // After confirming, the switch is off and a second login-bio/update must follow, carrying
        // N; index 1 is that second call.
        waitFor(() -> server.calls("login-bio/update").size() == 2);
        assertEquals("N", server.calls("login-bio/update").get(1).get("bioCrtfcLoginUseYn").getAsString());
    }

    @Test
    public void cookieDeleteClearsCookiesAndBackClosesWithoutResult() throws Exception {
        loginOnSite("demo");
        SettingActivity settings = open();
        settings.findViewById(R.id.btn_setting_save_delete).performClick();
        // Confirming the delete dialog must leave no cookie for the site host.
        assertEquals(settings.getString(R.string.setting_sub_delete_comment), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(CookieManager.getInstance().getCookie(Constant.getUrlHost()));

        // Back finishes the screen without setting a result, so the code is RESULT_CANCELED.
        settings.findViewById(R.id.img_setting_back).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
    }
}
