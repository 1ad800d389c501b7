/*
 * Robolectric tests of how MainActivity picks its first page from whatever launched it: a target
 * extra, an app-scheme link, a dynamic link, a new intent or a home shortcut. Further tests cover
 * its back-press and shake handling. Each test builds activities through AppTestBase and reads the
 * web view's last loaded URL through its shadow. advance moves the main looper's clock so that
 * delayed work runs.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class AppLinksTest extends AppTestBase {

    private static Intent target(String target) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("target", target);
    }

    private static String loaded(MainActivity activity) {
        return shadowOf(activity.myWebView).getLastLoadedUrl();
    }

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Only links on the store host open as given; a javascript: URL or another host falls back to
     * the home page. An intent: link also leaves home loaded and starts the app it names later.
     */
    @Test
    public void targetExtraOpensAtLaunchWhenItIsAWebOrIntentLink() {
        assertEquals("https://m.store.example/event/1", loaded(launch(target("https://m.store.example/event/1"))));
        assertEquals(Constant.getUrlHost(), loaded(launch(target("javascript:alert(1)"))));
        assertEquals(Constant.getUrlHost(), loaded(launch(target("https://other.example/event/1"))));

        MainActivity activity = launch(target("intent://item/9#Intent;scheme=other;package=com.example.other;end"));
        assertEquals(Constant.getUrlHost(), loaded(activity));
        // Drops the activity that the launch itself started, so the next read after the 2000 ms
        // advance is what the intent: link opened.
        nextStarted(activity);
        advance(2000);
        assertEquals("other://item/9", nextStarted(activity).getDataString());
    }

    @Test
    public void appSchemeLinkOpensAsHttps() {
        // The app scheme is swapped for https on the same host and path. A link whose host is not
        // the store host loads the home page instead.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("abcmart://m.store.example/product/3"));
        assertEquals("https://m.store.example/product/3", loaded(launch(link)));
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("abcmart://other.example/product/3"));
        assertEquals(Constant.getUrlHost(), loaded(launch(other)));
    }

    @Test
    public void dynamicLinkOpensItsDeepLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.page.link/?link=https%3A%2F%2Fm.store.example%2Fevent%2F2"));
        MainActivity activity = launch(link);
        advance(10);
        assertEquals("https://m.store.example/event/2", loaded(activity));
    }

    @Test
    public void newIntentsOpenTargetsAndDynamicLinks() {
        // The later intents reach an activity that is already running, so they go through
        // onNewIntent and not onCreate. Each one needs a 10 ms advance before its page loads.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(target("https://m.store.example/cart"));
        advance(10);
        assertEquals("https://m.store.example/cart", loaded(controller.get()));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.page.link/?link=https%3A%2F%2Fm.store.example%2Fevent%2F4")));
        advance(10);
        assertEquals("https://m.store.example/event/4", loaded(controller.get()));
    }

    @Test
    public void shortcutOpensMainWhichLoadsItsPathOnTheHost() {
        MainActivity main = launchMain();
        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class,
                new Intent().putExtra("SHORCUT_INDEX", "/event/5")).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(shortcut).getComponent().getClassName());
        advance(600);
        assertEquals("https://m.store.example/event/5", loaded(main));
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void backClosesThePopupThenGoesBackThenLeavesOnTheSecondPress() {
        MainActivity main = launchMain();
        // The flag and the visible title bar make the activity act as if a popup page is open. The
        // first press closes it, and the bar is gone within 400 ms.
        main.isChildWebViewOpen = true;
        main.relativeTitleBar.setVisibility(View.VISIBLE);
        main.onBackPressed();
        advance(400);
        assertEquals(View.GONE, main.relativeTitleBar.getVisibility());

        shadowOf(main.myWebView).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(main.myWebView).getGoBackInvocations());

        // With no history left, the first press only shows the back toast and keeps the activity.
        // A second press 1000 ms later finishes it.
        shadowOf(main.myWebView).setCanGoBack(false);
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_back), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        advance(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shakeShowsTheToastAndTellsThePage() throws InterruptedException {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity main = launchMain();
        // Thread.sleep puts 150 ms of real time between two accelerometer readings whose x value
        // jumps from 0 to 140. The activity takes this as a shake, shows the toast and calls the
        // page's nativeSetShakeEvent through loadUrl.
        shadowOf(sensors).sendSensorEventToListeners(shake(accelerometer, 0));
        Thread.sleep(150);
        shadowOf(sensors).sendSensorEventToListeners(shake(accelerometer, 140));
        assertEquals("핸드폰이 흔들리는 것을 감지.", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:nativeSetShakeEvent('')", loaded(main));
    }

    /**
     * Builds an event whose x axis carries the given value, with y and z at zero.
     */
    private static SensorEvent shake(Sensor sensor, float x) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, 0, 0}).build();
    }
}
