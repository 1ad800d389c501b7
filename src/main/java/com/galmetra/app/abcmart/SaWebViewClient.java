/*
 * Decides for each navigation in the app's web views whether WebView loads it or the app takes it
 * over, and reacts to finished pages and SSL errors. shouldOverrideUrlLoading checks in a fixed
 * order: an offline main screen, one blocked OAuth error page, video player hosts, and then
 * routing by scheme for intent, tel, a messaging link, web URLs and any other scheme. Returning
 * true means the app handled the URL and the page stays where it is; false lets WebView load it.
 * The activity is held weakly and fetched again at each use.
 */
package com.galmetra.app.abcmart;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmetra.app.abcmart.util.CLog;
import com.galmetra.app.abcmart.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

public class SaWebViewClient<E extends BaseActivity> extends WebViewClient {

    private final WeakReference<E> mActivity;
    private final SaWebView mWebView;

    public SaWebViewClient(E context, SaWebView webView) {
        mActivity = new WeakReference<>(context);
        mWebView = webView;

        if (mWebView != null) {
            CLog.i(mWebView.toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Without a request, a URL or an activity, the default decision applies.
        if (request == null || request.getUrl() == null || mActivity.get() == null) {
            CLog.e("!!!!!![Param is null Or mActivity.get() is null]!!!!!!!!");
            return super.shouldOverrideUrlLoading(view, request);
        }

        String url = request.getUrl().toString();

        CLog.e("!!!!!![url][" + url + "]!!!!!!!!");

        if (view == null) {
            CLog.e("!!!!!![WebView is null]!!!!!!!!");
        }

        // When the main screen is offline the navigation is dropped, and the page's loading
        // indicator is hidden by script so it does not keep spinning.
        if (mActivity.get() instanceof MainActivity && !NetworkUtil.isNetworkConnected(mActivity.get()) && view != null) {
            CLog.e(">>> URL Return < isNetworkConnected == false >");
            view.loadUrl("javascript:abc.loading.hide()");
            return true;
        }

        // Navigation to this exact error URL is swallowed, leaving the current page in place.
        if ("https://m.facebook.com/oauth/error/?error_code=PLATFORM__LOGIN_DISABLED_FROM_WEBVIEW&display=touch"
                .equals(url)) {
            return true;
        }

        // Video player links open in a separate activity unless already inside it
        if (("stage.player.sauceflex.com".equals(android.net.Uri.parse(url).getHost()) ||
                "player.sauceflex.com".equals(android.net.Uri.parse(url).getHost()) ||
                "sflex.us".equals(android.net.Uri.parse(url).getHost()) ||
                "stage.player.sauceclip.com".equals(android.net.Uri.parse(url).getHost()) ||
                "player.sauceclip.com".equals(android.net.Uri.parse(url).getHost()) ||
                "sclip.us".equals(android.net.Uri.parse(url).getHost()) ||
                VideoWebViewActivity.COMMAND_PIP_ON.equals(request.toString()))
                && !(mActivity.get() instanceof VideoWebViewActivity)) {

            // Any open video activity is finished along with its affinity stack first; the flags
            // start the new one in its own task, kept out of recents.
            if (VideoWebViewActivity.videoWebViewActivity != null) {
                VideoWebViewActivity.videoWebViewActivity.finishAffinity();
            }

            Intent intent = new Intent(mActivity.get(), VideoWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(VideoWebViewActivity.KEY_URL, url);
            // The request's string form is passed as the command, and the video activity enters
            // picture-in-picture only when it equals COMMAND_PIP_ON.
            intent.putExtra(VideoWebViewActivity.KEY_COMMAND, request.toString());
            mActivity.get().startActivity(intent);

            return true;
        }

        if (url.startsWith("intent:")) {
            // intent: URLs are handed to the activity, whose return value decides whether WebView
            // loads them.
            return mActivity.get().handleShouldOverrideIntentLoading(view, url);
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
            mActivity.get().startActivity(intent);
            return true;
        } else if (url.contains("bizmessage.kakao.com")) {
            if (mActivity.get().childWebView != null) {
                CLog.e(mActivity.get().childWebView.getUrl());
            }
            // Only the main screen has the popup's title bar to close.
            if (mActivity.get() instanceof MainActivity) {
                ((MainActivity)mActivity.get()).relativeTitleBar.setVisibility(View.GONE);
                ((MainActivity) (mActivity.get())).myWebView.removeAllViews();
                // The popup may never have been opened, so destroy runs only when a child web view
                // exists.
                if(((MainActivity) (mActivity.get())).childWebView!=null) {
                    ((MainActivity) (mActivity.get())).childWebView.destroy();
                }
                ((MainActivity) mActivity.get()).isChildWebViewOpen = false;
            }
            // After any popup is torn down, the link opens in an external app.
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
            mActivity.get().startActivity(intent);
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
            // Web schemes and javascript: URLs are left for WebView to load.
            return false;
        } else {
            Intent intent = null;
            try {
                // Any other scheme is parsed as an intent URI, and its data URI is opened with
                // ACTION_VIEW by whichever app handles it.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                android.net.Uri uri = android.net.Uri.parse(intent.getDataString());
                mActivity.get().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            } catch (URISyntaxException e) {
                // A URL that cannot be parsed is passed back to WebView.
                return false;
            } catch (android.content.ActivityNotFoundException e) {
                if (intent == null){
                    return false;
                }
                if (mActivity.get().handleNotFoundPaymentScheme(intent.getScheme())) {
                    return true;
                }
                String packageName = intent.getPackage();
                if (packageName != null) {
                    try {
                        mActivity.get().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException e2) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Flushing writes the cookies set during this page to persistent storage.
        CookieManager.getInstance().flush();

        // 페이지 로드가 완료되었을 때 로딩화면을 종료한다.
        if (mActivity.get() instanceof MainActivity) {
            // The first finished page hides the main screen's loading image.
            mActivity.get().findViewById(R.id.ivLoading).setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Without a live activity no dialog is shown, and the handler is not answered here.
        if (mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity.get());
            String message = "이 사이트의 보안 인증서에 문제가 있습니다.\n";
            message += "페이지를 열 수 없습니다.";
            builder.setMessage(message);
            // The only button cancels the handler, so the page is not loaded; the dialog is
            // non-cancelable and needs that answer.
            builder.setPositiveButton("확인", (dialog, which) -> handler.cancel());
            builder.setCancelable(false);
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            // The activity window is already gone.
            e.printStackTrace();
        }
    }
}
