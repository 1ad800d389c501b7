/*
 * Tests how the main web view's client routes the links a page follows inside a launched
 * MainActivity: offline handling, player links, intent: URIs and their fallbacks, tel and web
 * links, the bizmessage host, other app schemes with a store fallback, and SSL errors. follow asks
 * shouldOverrideUrlLoading whether the client takes the URL, and started reads the activity the
 * client launched instead. installed registers a resolver for an intent, so that routing which
 * checks for an installed app finds one.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SaWebViewClientTest extends AppTestBase {
    private MainActivity main;
    private WebViewClient client;

    @Before
    public void openMain() {
        main = launchMain();
        client = shadowOf(main.myWebView).getWebViewClient();
    }

    /** What the page does when it follows a link. */
    private boolean follow(String url) {
        // true means the client handled the URL itself; false lets the web view load it.
        return client.shouldOverrideUrlLoading(main.myWebView, request(url));
    }

    /** Makes an intent resolvable, as an installed app would, with startActivity checked. */
    private static void installed(Intent intent) {
        // With activity checks on, startActivity succeeds only for intents that resolve, so each
        // route that should open needs an entry here first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.other";
        info.activityInfo.name = "Other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent started() {
        return nextStarted(main);
    }

    @Test
    public void offlineTheMainPageOnlyHidesItsLoading() {
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // Wifi and mobile are both set to disconnected, so the client sees no network of either
        // type.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        // Offline, the link is swallowed, and the only effect is that the page's loading indicator
        // is hidden through JavaScript.
        assertTrue(follow("https://m.store.example/product/1"));
        assertEquals("javascript:abc.loading.hide()", shadowOf(main.myWebView).getLastLoadedUrl());
    }

    @Test
    public void playerLinksOpenTheVideoScreen() {
        // Both player hosts are taken by the client and passed to the video screen as its URL
        // extra.
        for (String url : new String[]{"https://player.sauceflex.com/broadcast/1", "https://sclip.us/c/2"}) {
            assertTrue(follow(url));
            Intent video = started();
            assertEquals(VideoWebViewActivity.class.getName(), video.getComponent().getClassName());
            assertEquals(url, video.getStringExtra(VideoWebViewActivity.KEY_URL));
        }
    }

    @Test
    public void intentLinksOpenTheirAppElseTheFallbackElseTheStore() {
        String app = "intent://item/9#Intent;scheme=other;package=com.example.other;end";
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("other://item/9")));
        assertTrue(follow(app));
        assertEquals("other://item/9", started().getDataString());

        // Here the target app is missing, so the decoded browser_fallback_url is opened instead.
        String withFallback = "intent://item/9#Intent;scheme=missing;package=com.example.missing;S.browser_fallback_url=https%3A%2F%2Fm.store.example%2Fitem%2F9;end";
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.store.example/item/9")));
        assertTrue(follow(withFallback));
        assertEquals("https://m.store.example/item/9", started().getDataString());

        // With no app and no fallback, the client opens a store search by package name.
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.example.missing")));
        assertTrue(follow("intent://item/9#Intent;scheme=missing;package=com.example.missing;end"));
        assertEquals("market://search?q=pname:com.example.missing", started().getDataString());
    }

    @Test
    public void telOpensTheDialerAndWebLinksLoadInPlace() {
        // tel goes to the dialer, while http and https return false so they load in the web view.
        assertTrue(follow("tel:0212345678"));
        assertEquals("tel:0212345678", started().getDataString());
        assertFalse(follow("https://m.store.example/event"));
        assertFalse(follow("http://m.store.example/event"));
    }

    @Test
    public void bizMessageClosesThePopupAndOpensOutside() {
        // Popup state is set as if a child web view were showing; following the bizmessage link
        // must clear it before opening the link outside.
        main.relativeTitleBar.setVisibility(View.VISIBLE);
        main.isChildWebViewOpen = true;
        assertTrue(follow("https://bizmessage.kakao.com/chat/1"));
        assertEquals(View.GONE, main.relativeTitleBar.getVisibility());
        assertFalse(main.isChildWebViewOpen);
        assertEquals("https://bizmessage.kakao.com/chat/1", started().getDataString());
    }

    @Test
    public void otherSchemesOpenTheirAppElseThePaymentAppsStorePage() {
        // A scheme that an installed app resolves is opened directly.
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("supertoss://send?amount=1")));
        assertTrue(follow("supertoss://send?amount=1"));
        assertEquals("supertoss://send?amount=1", started().getDataString());

        // ispmobile has no handler here, so the client opens the store details page of the
        // matching payment app; an unknown scheme with neither falls back to the web view.
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320")));
        assertTrue(follow("ispmobile://pay?id=1"));
        assertEquals("market://details?id=kvp.jjy.MispAndroid320", started().getDataString());
        assertFalse(follow("unknownpay://pay"));
    }

    @Test
    public void sslErrorSaysSoAndNeverGoesOn() {
        boolean[] cancelled = {false};
        // Only cancel is overridden, because the test expects the handler to be cancelled and
        // never proceeded.
        client.onReceivedSslError(main.myWebView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://m.store.example/"));
        assertTrue(dialogMessage().startsWith("이 사이트의 보안 인증서에 문제가 있습니다."));
        // The negative button is hidden, so the positive button is the only way out of the dialog,
        // and it cancels the load.
        assertEquals(View.GONE, ((android.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility());
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(cancelled[0]);
    }
}
