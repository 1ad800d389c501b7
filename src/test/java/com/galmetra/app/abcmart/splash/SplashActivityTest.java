/*
 * Checks the splash screen against the test server. The tests cover the signed splash call it
 * sends, the image it loads and slides in, the one-second wait when there is no image, and moving
 * on when the server is stopped. They also check which screen it opens next according to the
 * stored consent flags. Checks wait on the server's recorded calls or the main looper because the
 * splash answer arrives after launch.
 */
package com.galmetra.app.abcmart.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.galmetra.app.abcmart.AccessActivity;
import com.galmetra.app.abcmart.AppTestBase;
import com.galmetra.app.abcmart.Constant;
import com.galmetra.app.abcmart.MainActivity;
import com.galmetra.app.abcmart.PushActivity;
import com.galmetra.app.abcmart.R;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.stubs.StoreServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void waitForSplashCalls(int count) throws InterruptedException {
        // At least count, not exactly: later splash calls are not excluded.
        waitFor(() -> server.calls("splash").size() >= count);
    }

    @Test
    public void splashCallIsSignedAndCarriesTokenAndChannel() throws Exception {
        prefs().putStringExtra(Constant.PREFERENCE_FCM_TOKEN, "token-1");
        launch();
        waitForSplashCalls(1);

        JsonObject call = server.calls("splash").get(0);
        String timeStamp = call.get("timeStamp").getAsString();
        // The signature is the SHA-256 helper applied to the timestamp alone, which is what the
        // server checks for splash calls.
        assertEquals(Util.setSHA256(timeStamp), call.get("signature").getAsString());
        assertEquals(Constant.CHANEL_ID, call.get("chnnlNo").getAsString());
        assertEquals("token-1", call.get("fcmTokenText").getAsString());
        assertEquals("", call.get("appAdidIdfa").getAsString());
    }

    @Test
    public void withImagesOneIsLoadedSlidesInThenMovesOn() throws Exception {
        // The server returns each listed path as an absolute https URL on its host; the screen may
        // pick either, so the check below accepts any /splash/ path.
        server.splashImages.add("/splash/1.png");
        server.splashImages.add("/splash/2.png");
        SplashActivity activity = launch();
        ImageView background = activity.findViewById(R.id.img_splash_background);
        waitFor(() -> background.getDrawable() != null && activity.goNextStart);

        assertTrue(activity.myImageList.get(0).startsWith("https://" + StoreServer.HOST + "/splash/"));
        // A TranslateAnimation on the background is the slide-in.
        assertTrue(background.getAnimation() instanceof TranslateAnimation);
        assertEquals(AccessActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withoutImagesMovesOnAfterOneSecond() throws Exception {
        SplashActivity activity = launch();
        // the empty answer schedules the move
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        // Nothing has started 900 ms after the move was scheduled, and something has by 1100 ms,
        // which brackets a one-second delay.
        advance(900);
        assertNull(nextStarted(activity));
        advance(200);
        assertNotNull(nextStarted(activity));
    }

    @Test
    public void failingServerMovesOnAfterItsRetries() throws Exception {
        // With the server stopped every call fails, yet the screen must still move on to the
        // access screen.
        StoreServer.stop();
        SplashActivity activity = launch();
        waitFor(() -> activity.goNextStart);
        assertEquals(AccessActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void movingOnFollowsTheConsentFlags() throws Exception {
        // With no flags the next screen is access; with the access flag set it is push.
        SplashActivity first = launch();
        first.goNext();
        assertEquals(AccessActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        prefs().putBooleanExtra(Constant.PREFERENCE_ACCESS_CHECK, true);
        SplashActivity second = launch();
        second.goNext();
        assertEquals(PushActivity.class.getName(), nextStarted(second).getComponent().getClassName());

        prefs().putBooleanExtra(Constant.PREFERENCE_PUSH_CHECK, true);
        // With both flags set and a main screen already created, the splash starts nothing new. It
        // finishes between 1900 and 2100 ms and marks that main screen to expect a resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted(main);
        SplashActivity third = launch();
        third.goNext();
        advance(1900);
        assertTrue(!third.isFinishing());
        advance(200);
        assertTrue(third.isFinishing());
        assertTrue(main.onResumeExpected);
        assertNull(nextStarted(third));
    }
}
