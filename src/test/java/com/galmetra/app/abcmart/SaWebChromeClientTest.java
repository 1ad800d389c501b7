/*
 * Tests the main web view's chrome client inside a launched MainActivity: JavaScript alert and
 * confirm dialogs, web permission and geolocation prompts, the file chooser's round trip through
 * the gallery, and popup windows opened into a child web view under a title bar. Each test calls a
 * client callback directly and answers any dialog it raises through the base class helpers. It
 * then checks what the page's callback received or how the activity's views and flags changed.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Installs the shadow below in place of FileChooserParams.parseResult for every test in this
 * class.
 */
@Config(shadows = SaWebChromeClientTest.WebViewProviderParams.class)
public class SaWebChromeClientTest extends AppTestBase {

    /** The device's web view reads a picked file from the gallery's result; Robolectric has no web view to do it. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class WebViewProviderParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Gives the picked URI only for an OK result whose intent has data; a cancel or empty
            // data yields null, which the second chooser case relies on.
            return resultCode != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }

    private MainActivity main;
    private WebChromeClient chrome;

    @Before
    public void openMain() {
        main = launchMain();
        // The client is read from the web view after launch, so it is the one MainActivity
        // installed.
        chrome = shadowOf(main.myWebView).getWebChromeClient();
    }

    @Test
    public void alertAndConfirmAnswerThePage() {
        Boolean[] answer = new Boolean[1];
        // answer records the flag the JsResult reports when it finishes; confirming the alert sets
        // it to true.
        JsResult result = new JsResult(done -> answer[0] = done.getResult());
        chrome.onJsAlert(main.myWebView, "https://m.store.example/", "품절입니다", result);
        assertEquals("품절입니다", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(answer[0]);

        JsResult confirm = new JsResult(done -> { });
        chrome.onJsConfirm(main.myWebView, "https://m.store.example/", "삭제할까요?", confirm);
        assertEquals("삭제할까요?", dialogMessage());
        // The negative button on the confirm dialog must cancel the result.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    @Test
    public void permissionAndGeolocationRequestsAskAndAnswer() {
        String[] granted = new String[1];
        // The request asks for video capture; the positive answer should grant exactly the
        // requested resources, while deny would leave the "denied" marker.
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://m.store.example/"); }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources[0]; }
            public void deny() { granted[0] = "denied"; }
        });
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0]);

        Boolean[] allowed = new Boolean[1];
        // The geolocation prompt shows the origin as its message, and the negative button answers
        // with allow set to false.
        chrome.onGeolocationPermissionsShowPrompt("https://m.store.example/", (origin, allow, retain) -> allowed[0] = allow);
        assertEquals("https://m.store.example/", dialogMessage());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(allowed[0]);
    }

    @Test
    public void fileChooserOpensTheGalleryAndHandsThePickBack() {
        Uri[][] picked = new Uri[1][];
        // Returning true means the client takes over the chooser, which it does by starting a pick
        // intent.
        assertTrue(chrome.onShowFileChooser(main.myWebView, files -> picked[0] = files, null));
        Intent gallery = nextStarted(main);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/5");
        // receiveResult routes the gallery result back through the activity, which passes the
        // parsed URIs to the stored callback.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);

        // Preset to an empty array, so a null afterwards proves that the cancel handed null back
        // rather than leaving the value untouched.
        picked[0] = new Uri[0];
        chrome.onShowFileChooser(main.myWebView, files -> picked[0] = files, null);
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void popupOpensUnderTheTitleBarAndItsBackSlidesItAway() {
        // Once the popup opens, the title bar shows, the flag is set, and the child web view is
        // the main web view's first child.
        openPopup();
        assertEquals(View.VISIBLE, main.relativeTitleBar.getVisibility());
        assertTrue(main.isChildWebViewOpen);
        assertEquals(main.childWebView, main.myWebView.getChildAt(0));

        // The title bar's back button slides the popup away; 400 ms of clock lets the animation
        // end, after which the page is notified through nativeCloseWebview.
        main.imgTitleBarBack.performClick();
        advance(400);
        assertEquals(View.GONE, main.relativeTitleBar.getVisibility());
        assertFalse(main.isChildWebViewOpen);
        assertEquals("javascript:nativeCloseWebview ('')", shadowOf(main.myWebView).getLastLoadedUrl());
    }

    @Test
    public void popupClosingItselfSlidesAway() {
        openPopup();
        // The child's own chrome client handling onCloseWindow closes the popup the same way the
        // back button does.
        shadowOf(main.childWebView).getWebChromeClient().onCloseWindow(main.childWebView);
        advance(400);
        assertEquals(View.GONE, main.relativeTitleBar.getVisibility());
        assertFalse(main.isChildWebViewOpen);
    }

    private void openPopup() {
        // onCreateWindow needs a message carrying a WebViewTransport; the client puts the child
        // web view into it, and the last check reads it back.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = main.myWebView.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(main.myWebView, false, true, message));
        assertEquals(main.childWebView, ((WebView.WebViewTransport) message.obj).getWebView());
    }
}
