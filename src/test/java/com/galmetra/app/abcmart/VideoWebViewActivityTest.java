/*
 * Runs the video web screen under Robolectric beside a launched main screen, with
 * picture-in-picture reported as supported. The tests check how it reacts to its URL extra, new
 * intents, the player page's sauceflex and sauceclip messages, outside links and sharing. The main
 * screen is launched first because product links are expected to load in its web view.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VideoWebViewActivityTest extends AppTestBase {
    private static final String LIVE = "https://player.sauceflex.com/broadcast/1";
    private MainActivity main;
    private ActivityController<VideoWebViewActivity> controller;
    private VideoWebViewActivity video;

    @Before
    public void openVideo() {
        // Declares picture-in-picture support so the product test can expect the screen to enter
        // that mode.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        main = launchMain();
        controller = Robolectric.buildActivity(VideoWebViewActivity.class, videoIntent(LIVE)).setup();
        video = controller.get();
    }

    private static Intent videoIntent(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra(VideoWebViewActivity.KEY_URL, url);
    }

    @Test
    public void itsUrlLoadsANewIntentLoadsAnotherAndNoUrlCloses() {
        assertEquals(LIVE, shadowOf(video.myWebView).getLastLoadedUrl());
        // A new intent is expected to load its own URL; the check follows advance(10).
        controller.newIntent(videoIntent("https://player.sauceflex.com/broadcast/2"));
        advance(10);
        assertEquals("https://player.sauceflex.com/broadcast/2", shadowOf(video.myWebView).getLastLoadedUrl());

        // Built without any intent extra, the screen is expected to finish at once.
        VideoWebViewActivity empty = Robolectric.buildActivity(VideoWebViewActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void enterShowsThePipButtonAndExitCloses() throws Exception {
        callPage(video, "sauceflex", "sauceflexEnter");
        // Entering must tell the page, through this exact script, that picture-in-picture can be
        // used.
        assertEquals("(function() { window.dispatchEvent(sauceflexPictureInPictureUse(true)); })();", shadowOf(video.myWebView).getLastEvaluatedJavascript());
        callPage(video, "sauceflex", "sauceflexMoveExit");
        assertTrue(video.isFinishing());
    }

    @Test
    public void movingToAProductGoesToPipAndLoadsItInTheMainPage() throws Exception {
        callPage(video, "sauceflex", "sauceflexMoveProduct", "{\"linkUrl\":\"https://m.store.example/product/5\"}");
        advance(50);
        // A product link moves the video into picture-in-picture and opens the link in the main
        // screen's web view; the sauceclip message does the same.
        assertTrue(video.isInPictureInPictureMode());
        assertEquals("https://m.store.example/product/5", shadowOf(main.myWebView).getLastLoadedUrl());

        callPage(video, "sauceclip", "sauceclipMoveProduct", "{\"linkUrl\":\"https://m.store.example/product/6\"}");
        advance(50);
        assertEquals("https://m.store.example/product/6", shadowOf(main.myWebView).getLastLoadedUrl());
    }

    @Test
    public void messagingLinksOpenOutside() {
        String chat = "https://bizmessage.kakao.com/chat/2";
        // The client must claim the messaging link and hand it to another app as the data of the
        // started intent.
        assertTrue(shadowOf(video.myWebView).getWebViewClient().shouldOverrideUrlLoading(video.myWebView, request(chat)));
        assertEquals(chat, nextStarted(video).getDataString());
    }

    @Test
    public void shareOpensTheChooser() throws Exception {
        callPage(video, "sauceflex", "sauceflexOnShare", "{\"linkUrl\":\"https://sflex.us/s/9\"}");
        Intent chooser = nextStarted(video);
        // Share wraps a plain intent in a chooser, and the shared text is the linkUrl from the
        // page's JSON.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://sflex.us/s/9", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
