/*
 * Robolectric tests that drive MainActivity through its launch: the main web view's first load and
 * settings, the loading image and hand-off to the splash, push token registration against the test
 * server, dynamic shortcuts built from the server's focus menu, and a picture-in-picture player
 * opened on resume. Each test builds a fresh activity after setting preferences or the test
 * server's data. It then waits on or reads what the activity produced, because several of these
 * effects arrive asynchronously rather than within setup.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.view.View;
import android.webkit.WebSettings;

import com.galmetra.app.abcmart.splash.SplashActivity;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.Util;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so the web view has already
     * been given its first URL when this returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchLoadsTheHostWithTheAppUserAgentAndStartsTheSplash() throws Exception {
        MainActivity activity = launch();
        SaWebView web = activity.findViewById(R.id.web_view_main);

        // The first load is the host itself, and the platform's default user agent is kept with
        // the app marker appended, which is why only the suffix is checked.
        assertEquals(Constant.getUrlHost(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(Constant.USER_AGENT));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Advancing the clock one second lets delayed launch work run; the loading image must
        // still be visible, since only the page finishing hides it.
        advance(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivLoading).getVisibility());
        // Robolectric's web view loads no pages, so the client's finish callback is invoked
        // directly; it hides the loading image and is followed by the splash being the next
        // started activity.
        shadowOf(web).getWebViewClient().onPageFinished(web, Constant.getUrlHost());
        assertEquals(View.GONE, activity.findViewById(R.id.ivLoading).getVisibility());
        assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void fingerprintHardwareGivesTheFingerUserAgent() {
        // With fingerprint hardware reported as present, the appended suffix switches to the
        // finger variant instead of the plain one.
        fingerprints().setIsHardwareDetected(true);
        SaWebView web = launch().findViewById(R.id.web_view_main);
        assertTrue(web.getSettings().getUserAgentString().endsWith(Constant.USER_AGENT_FINGER));
    }

    @Test
    public void unregisteredPushTokenIsRegisteredAtLaunch() throws Exception {
        // A stored token whose registered flag is unset is sent at launch; the flag is set only
        // after the server call completes, so the test waits on the flag rather than on the call.
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-4");
        launch();
        waitFor(() -> prefs().getBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN));

        JsonObject call = server.calls("fcm-token/create").get(0);
        // The create request carries the SHA-256 digest of the token as its signature and the API
        // app version text.
        assertEquals(Util.setSHA256("token-4"), call.get("signature").getAsString());
        assertEquals(Constant.API_APP_VERSION, call.get("appVerText").getAsString());
        assertTrue(server.pushTokens.containsKey("token-4"));
        assertEquals("", Preferences.getAdidValue());
    }

    @Test
    public void registeredTokenWithTheSameAdvertisingIdIsNotSentAgain() throws Exception {
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-5");
        // The token is already flagged as registered and the advertising id is already stored, so
        // launch should skip the create call.
        prefs().putBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN, true);
        Preferences.setAdidValue("");
        launch();
        // The focus menu request shows launch has reached the server; the short sleep gives a late
        // create call time to appear before asserting that none was made.
        waitFor(() -> !server.calls("focusUrl").isEmpty());
        Thread.sleep(300);
        assertTrue(server.calls("fcm-token/create").isEmpty());
    }

    @Test
    public void focusMenuBecomesShortcutsWithIconsByTitle() throws Exception {
        // Four entries numbered 1 to 4 go into the focus menu; the title decides the icon, and the
        // last title matches none of the known icons so it should get the default.
        String[] titles = {"검색", "멤버십", "장바구니", "이벤트"};
        for (int i = 0; i < titles.length; i++) {
            server.focusMenu.put("focusTitle" + (i + 1), titles[i]);
            server.focusMenu.put("focusUrl" + (i + 1), "/menu/" + (i + 1));
        }
        MainActivity activity = launch();
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        waitFor(() -> shortcuts.getDynamicShortcuts().size() == 4);

        Map<String, Integer> icons = new HashMap<>();
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts()) {
            Intent intent = shortcut.getIntent();
            assertEquals(ShortcutActivity.class.getName(), intent.getComponent().getClassName());
            String title = shortcut.getShortLabel().toString();
            // Dynamic shortcuts come back in no guaranteed order, so each one's index is recovered
            // from its title: the third title gives index 3 and expects the extra "/menu/3".
            int index = java.util.Arrays.asList(titles).indexOf(title) + 1;
            assertEquals("/menu/" + index, intent.getStringExtra("SHORCUT_INDEX"));
            // getIcon is called by reflection, and each icon's resource id is kept by title for
            // the checks below.
            Icon icon = ReflectionHelpers.callInstanceMethod(shortcut, "getIcon");
            icons.put(title, icon.getResId());
        }
        assertEquals(R.mipmap.icon_shorcut_search, (int) icons.get("검색"));
        assertEquals(R.mipmap.icon_shorcut_membership, (int) icons.get("멤버십"));
        assertEquals(R.mipmap.icon_shorcut_shoppingbag, (int) icons.get("장바구니"));
        assertEquals(R.mipmap.icon_shorcut_menu_default, (int) icons.get("이벤트"));
    }

    @Test
    public void afterConsentTheResumedMainOpensThePipUrlInPictureInPicture() throws Exception {
        // The focus menu supplies a pip URL, which the main screen opens once it is resumed after
        // consent.
        server.focusMenu.put("pipUrl", "https://player.sauceflex.com/live/7");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Consumes the splash launch so that the next started intent read below is the player.
        nextStarted(activity);

        // The test sets onResumeExpected before cycling pause and resume, so this resume is the
        // one that opens the player.
        activity.onResumeExpected = true;
        controller.pause().resume();
        Intent video = waitForStart(activity);
        assertEquals(VideoWebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://player.sauceflex.com/live/7", video.getStringExtra(VideoWebViewActivity.KEY_URL));
        assertEquals(VideoWebViewActivity.COMMAND_PIP_ON, video.getStringExtra(VideoWebViewActivity.KEY_COMMAND));

        // Building the player from the captured intent checks that the command extra really puts
        // it into picture-in-picture mode and that it loads the given URL.
        VideoWebViewActivity player = Robolectric.buildActivity(VideoWebViewActivity.class, video).setup().get();
        assertTrue(player.isInPictureInPictureMode());
        assertEquals("https://player.sauceflex.com/live/7", shadowOf((android.webkit.WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
