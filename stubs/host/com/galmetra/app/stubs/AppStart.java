// The start: Robolectric is this app's host here, so this runs the app on it the way Android
// would. It creates the manifest's provider (the Application is created by Robolectric), starts
// the server stand-in, installs the device keystore stand-in, launches the launcher activity the
// manifest names, follows the screens it starts while the main looper and the network run,
// prints what the screen shows and saves it as target/screen.png. It is no test; surefire skips
// it unless the README's start command names it.
package com.galmetra.app.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.galmetra.app.abcmart.R;
import com.galmetra.app.common.provider.CommonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3a9b2d7e4c61");
        Robolectric.setupContentProvider(CommonProvider.class, app.getPackageName() + ".commonprovider");
        DeviceKeyStore.install();
        StoreServer server = StoreServer.start();
        server.appVersion = "1.1.3";
        server.splashImages.add("/splash/1.png");
        server.focusMenu.put("focusTitle1", app.getString(R.string.shorcut_menu_search));
        server.focusMenu.put("focusUrl1", "/search");
        server.members.put("demo", "demo1234");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = start(launch);
        WebView web = top.findViewById(R.id.web_view_main);
        for (int hop = 0; hop < 4; hop++) {
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                System.out.println("screen: " + top.getClass().getSimpleName() + (next == null ? "" : " -> asks " + next.getAction()));
                break;
            }
            System.out.println("screen: " + top.getClass().getSimpleName() + " -> starts " + next.getComponent().getShortClassName());
            top = start(next);
        }
        if (web != null) {
            System.out.println("web view: " + shadowOf(web).getLastLoadedUrl());
        }
        System.out.println("on top: " + top.getClass().getName());

        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen saved: target/screen.png");
        StoreServer.stop();
    }

    /** Starts the activity the intent names and runs it for three seconds of its clock. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int step = 0; step < 30; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return activity;
    }
}
