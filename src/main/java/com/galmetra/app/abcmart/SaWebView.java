/*
 * A WebView that logs each loadUrl and reload call and applies the app's setup in initWebView:
 * cookies, debugging, user agent, clients, script interfaces and settings. initWebView must be
 * called after construction and before pages are loaded. When the context is a BaseActivity it
 * binds SaWebViewClient and SaWebChromeClient to that activity and registers script interfaces,
 * adding one more only in VideoWebViewActivity.
 */
package com.galmetra.app.abcmart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galmetra.app.abcmart.util.CLog;

public class SaWebView extends WebView {

    /**
     * Kept so initWebView can check which activity created the view.
     */
    private final Context mContext;

    public SaWebView(Context context) {
        super(context);
        mContext = context;
    }

    public SaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        CLog.i("cerick", "loadUrl: " + url);
        // Stack element 0 is loadUrl itself, so element 1 is its caller, and its line, file and
        // method are logged to trace where each load came from.
        CLog.e("cerick", "line: " + new Exception().getStackTrace()[1].getLineNumber());
        CLog.d("cerick", "whichClassCallMe: " + new Exception().getStackTrace()[1].getFileName());
        CLog.d("cerick", "whichMethodCallMe: " + new Exception().getStackTrace()[1].getMethodName());
        CLog.d("cerick", "____________________________________________________");
    }

    @Override
    public void reload() {
        super.reload();
        CLog.i("cerick", "reload: ");
    }

    public void initWebView() {
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is set per web view, which is why this instance is passed.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // Remote debugging of page contents is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        WebSettings settings = getSettings();

        if (mContext instanceof BaseActivity) {
            // The app's agent text is appended to the default string, so the standard browser
            // agent is kept at the front.
            settings.setUserAgentString(settings.getUserAgentString() + ((BaseActivity) mContext).getUserAgent());
            setWebViewClient(new SaWebViewClient<>(((BaseActivity) mContext), this));
            setWebChromeClient(new SaWebChromeClient<>(((BaseActivity) mContext), this));
            ((BaseActivity) mContext).setJavascriptInterface(BaseActivity.SCRIPT_IF_LOGIN_HANDLER, null);
            ((BaseActivity) mContext).setJavascriptInterface(BaseActivity.SCRIPT_IF_CALLBACK_HANDLER, null);
            // The video player interface is registered only inside VideoWebViewActivity.
            if(mContext instanceof VideoWebViewActivity) {
                ((BaseActivity) mContext).setJavascriptInterface(BaseActivity.SCRIPT_IF_SAUCEFLEX, null);
            }
            ((BaseActivity) mContext).setJavascriptInterface(BaseActivity.SCRIPT_IF_SAUCECLIP, null);
            ((BaseActivity) mContext).setJavascriptInterface(BaseActivity.SCRIPT_IF_PERFITT, null);
        }

        // Mixed content is never loaded, and the cache is bypassed so every load goes to the
        // network.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Built-in zoom stays on with its on-screen buttons hidden, which leaves pinch zoom.
        settings.setDisplayZoomControls(false);
        // Text zoom is pinned to 100 percent so the system font size does not rescale page text.
        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(true);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
