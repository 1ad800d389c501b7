/*
 * Robolectric tests of the two consent screens: the access notice in AccessActivity, and the push
 * agreement in PushActivity with its night-push checkbox. They check the permission each screen
 * requests, the preference flags it stores, the dated confirmation dialog, and the
 * receive-push/update call that StoreServer records.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ConsentTest extends AppTestBase {

    @Test
    public void accessNoticeAsksForNotificationsAndConfirmingOpensPushConsent() {
        // The notification permission request goes out as soon as the screen is set up, before any
        // click.
        AccessActivity activity = Robolectric.buildActivity(AccessActivity.class).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Confirming marks the notice as seen, starts PushActivity and finishes this screen.
        activity.findViewById(R.id.txt_access_confirm).performClick();
        assertTrue(prefs().getBooleanExtra(Constant.PREFERENCE_ACCESS_CHECK));
        assertEquals(PushActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkboxTogglesItsImage() {
        // Each click flips the checkbox, and the drawable's source resource shows the current
        // state.
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        ImageView checkbox = activity.findViewById(R.id.img_push_checkbox);
        checkbox.performClick();
        assertEquals(R.drawable.checkbox_on, shadowOf(checkbox.getDrawable()).getCreatedFromResId());
        checkbox.performClick();
        assertEquals(R.drawable.checkbox_off, shadowOf(checkbox.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void agreeingWithNightPushStoresAndSendsBothOn() throws Exception {
        // With notifications already granted, agree goes straight to the confirmation dialog. A
        // MainActivity is built first so that the flag set on it can be checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        activity.findViewById(R.id.img_push_checkbox).performClick();
        activity.findViewById(R.id.txt_push_agree).performClick();

        // The dialog text carries today's year, month and day, and dated fills the same resource
        // with them.
        assertEquals(dated(R.string.setting_push_agree_dialog2), dialogMessage());
        // Confirming stores push and night push as on, marks the consent as answered, sets
        // onResumeExpected on MainActivity and closes the screen. The server call runs over the
        // network, hence the waitFor.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBooleanExtra(Constant.PREFERENCE_IS_PUSH));
        assertTrue(prefs().getBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH));
        assertTrue(prefs().getBooleanExtra(Constant.PREFERENCE_PUSH_CHECK));
        assertTrue(main.onResumeExpected);
        assertTrue(activity.isFinishing());
        waitFor(() -> !server.calls("receive-push/update").isEmpty());
        JsonObject update = server.calls("receive-push/update").get(0);
        assertEquals("Y", update.get("appPushRecvYn").getAsString());
        assertEquals("Y", update.get("nightPushRecvYn").getAsString());
        // StoreServer also keeps the night-push choice under the stored token.
        assertEquals("Y", server.pushTokens.get("token-2").get("nightPushRecvYn").getAsString());
    }

    @Test
    public void agreeingWithoutNotificationPermissionAsksForItFirst() {
        // Without the notification permission, agree requests it and stores no consent yet.
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        activity.findViewById(R.id.txt_push_agree).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(prefs().getBooleanExtra(Constant.PREFERENCE_PUSH_CHECK));
    }

    @Test
    public void disagreeingStoresAndSendsBothOff() throws Exception {
        // The checkbox is ticked, yet disagreeing still sends night push as N along with push.
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-3");
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        activity.findViewById(R.id.img_push_checkbox).performClick();
        activity.findViewById(R.id.txt_push_disagree).performClick();

        assertEquals(dated(R.string.setting_push_disagree_dialog), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBooleanExtra(Constant.PREFERENCE_IS_PUSH));
        assertFalse(prefs().getBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH));
        assertTrue(prefs().getBooleanExtra(Constant.PREFERENCE_PUSH_CHECK));
        waitFor(() -> !server.calls("receive-push/update").isEmpty());
        JsonObject update = server.calls("receive-push/update").get(0);
        assertEquals("N", update.get("appPushRecvYn").getAsString());
        assertEquals("N", update.get("nightPushRecvYn").getAsString());
    }
}
