/*
 * Handles the browser-side callbacks for an activity's web view: JavaScript alert and confirm
 * dialogs, web and geolocation permission prompts, file picking and pop-up windows. The activity
 * is held through a weak reference. Each dialog-showing callback first checks that the activity is
 * still alive and not finishing, so a dialog is never attached to a window that is gone. The file
 * chooser stores its callback on the activity, which answers it from its activity result. A pop-up
 * window becomes a child web view stored on the activity and laid over the parent web view. On the
 * main screen the child slides in and out together with a title bar whose back button closes it.
 */
package com.galmetra.app.abcmart;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.galmetra.app.abcmart.util.CLog;

import java.lang.ref.WeakReference;

/**
 * Generic over the activity type so one client serves any BaseActivity subclass; behaviour
 * specific to the main screen is chosen with instanceof checks on the held activity.
 */
public class SaWebChromeClient<E extends BaseActivity> extends WebChromeClient {

    /**
     * A weak reference keeps this client, which the web view holds, from keeping a destroyed
     * activity reachable; every use calls get() again and may see null.
     */
    private final WeakReference<E> mActivity;
    /**
     * Read only in the constructor, for logging.
     */
    private final SaWebView mWebView;


    public SaWebChromeClient(E context, SaWebView webView) {
        mActivity = new WeakReference<>(context);
        mWebView = webView;
        if (mWebView != null) {
            CLog.i(mWebView.toString());
        }
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A dead or finishing activity has no window to host a dialog, so the call returns early
        // while still claiming the alert as handled.
        if (mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            return true;
        }

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity.get());
            alert
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (message != null) {
                            CLog.e("[onJsAlert] : " + message.replace("\n", " "));
                        }
                        result.confirm();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (WindowManager.BadTokenException e) {
            // BadTokenException means the activity window is already gone; confirming here
            // releases the waiting script.
            e.printStackTrace();
            result.confirm();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            return true;
        }
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity.get());
            alert
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .setCancelable(false)
                .create()
                .show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            // A dialog that cannot be shown counts as the user declining.
            result.cancel();
        }
        return true;
    }


    @Override
    public void onPermissionRequest(PermissionRequest request) {
        CLog.e("!!! onPermissionRequest !!!!");

        E activity = mActivity.get();
        // With no activity to ask, the request is denied at once rather than left pending.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            request.deny();
            return;
        }

        try {
            new AlertDialog.Builder(activity)
                    .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", request.getResources()))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        try {
                            // Grants exactly the resources that were requested; anything grant
                            // throws is logged so the click handler does not crash.
                            request.grant(request.getResources());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CLog.e(e.toString());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> request.deny())
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            request.deny();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);

        E activity = mActivity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // The arguments are origin, allow and retain; with retain false a denial is not
            // remembered, so the page may ask again.
            callback.invoke(origin, false, false);
            return;
        }

        try {
            new AlertDialog.Builder(activity)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            callback.invoke(origin, false, false);
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        CLog.e("!!!!!!!!!![onShowFileChooser]!!!!!!!!!!");
        // Returning false without an activity tells WebView that no chooser was shown.
        if (mActivity.get() == null) {
            return false;
        }

        // Only one pick can be outstanding, so any earlier callback is cleared before the new one
        // is stored; the activity answers the stored callback from its REQUEST_ALBUM result.
        mActivity.get().clearValueCallback();
        mActivity.get().mFilePathCallback = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_PICK);
        // A single type string holding both the image and the video pattern; the accept types in
        // fileChooserParams are not consulted.
        intent.setType("image/* video/*");
        mActivity.get().startActivityForResult(intent, BaseActivity.REQUEST_ALBUM);
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView parentWebView, boolean isDialog, boolean isUserGesture, Message childWebViewMsg) {
        if (mActivity.get() == null) {
            // Returning false makes WebView drop the window.open request.
            return false;
        }

        // A window still open is closed before the next one takes its place.
        if (mActivity.get().childWebView != null) {
            parentWebView.removeView(mActivity.get().childWebView);
            mActivity.get().childWebView.destroy();
        }
        // The child is built from the parent's context and gets its own SaWebViewClient bound to
        // the same activity, along with one script interface registered on it.
        mActivity.get().childWebView = new SaWebView(parentWebView.getContext());
        mActivity.get().setJavascriptInterface(BaseActivity.SCRIPT_IF_SAUCECLIP, mActivity.get().childWebView);
        mActivity.get().childWebView.getSettings().setJavaScriptEnabled(true);
        mActivity.get().childWebView.getSettings().setDomStorageEnabled(true);
        mActivity.get().childWebView.getSettings().setAllowFileAccess(true);
        mActivity.get().childWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mActivity.get().childWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mActivity.get().childWebView.getSettings().setSupportMultipleWindows(true);
        mActivity.get().childWebView.setWebViewClient(new SaWebViewClient<>(mActivity.get(), mActivity.get().childWebView));
        // This chrome client only handles window.close() from the child page.
        mActivity.get().childWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                if (mActivity.get() instanceof MainActivity) {
                    super.onCloseWindow(window);

                    // On the main screen the title bar and parent slide out, and the child is
                    // removed and destroyed only when the animation ends, so it stays visible
                    // while it slides.
                    Animation slideOutAnimation = AnimationUtils.loadAnimation(mActivity.get(), R.anim.anim_slide_out_right);
                   ((MainActivity) mActivity.get()).relativeTitleBar.startAnimation(slideOutAnimation);
                   parentWebView.startAnimation(slideOutAnimation);

                    slideOutAnimation.setAnimationListener(
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ((MainActivity)(mActivity.get())).relativeTitleBar.setVisibility(View.GONE);
                                    parentWebView.removeAllViews();
                                    mActivity.get().childWebView.destroy();
                                    ((MainActivity) mActivity.get()).isChildWebViewOpen = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            }
                    );
                } else {
                    super.onCloseWindow(window);
                }
            }
        });
        // The message carries a WebViewTransport; setting the child on it and sending the message
        // is how WebView binds the new view to the page's window.open call.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) childWebViewMsg.obj;
        transport.setWebView(mActivity.get().childWebView);
        childWebViewMsg.sendToTarget();
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The child fills the parent and sits over its content; scrolling the parent back to its
        // origin keeps the child aligned with the visible area.
        parentWebView.addView(mActivity.get().childWebView, params);
        parentWebView.scrollTo(0, 0);

        // isChildWebViewOpen tells MainActivity that a pop-up is showing; it is cleared again in
        // each slide-out handler.
        if (mActivity.get() instanceof MainActivity) {
            ((MainActivity)mActivity.get()).isChildWebViewOpen = true;
            Animation slideInAnimation = AnimationUtils.loadAnimation(mActivity.get(), R.anim.anim_slide_in_right);
            ((MainActivity)mActivity.get()).relativeTitleBar.startAnimation(slideInAnimation);
            ((MainActivity)mActivity.get()).relativeTitleBar.setVisibility(View.VISIBLE);
            ((MainActivity)mActivity.get()).imgTitleBarBack.setOnClickListener(view -> {
                Animation slideOutAnimation = AnimationUtils.loadAnimation(mActivity.get(), R.anim.anim_slide_out_right);
                ((MainActivity)mActivity.get()).relativeTitleBar.startAnimation(slideOutAnimation);
                parentWebView.startAnimation(slideOutAnimation);

                slideOutAnimation.setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ((MainActivity)(mActivity.get())).relativeTitleBar.setVisibility(View.GONE);
                                parentWebView.removeAllViews();
                                mActivity.get().childWebView.destroy();
                                ((MainActivity) mActivity.get()).isChildWebViewOpen = false;

                                // myWebView can be null here, so the page is notified only when it
                                // exists.
                                if (mActivity.get().myWebView != null) {
                                    mActivity.get().myWebView.loadUrl("javascript:nativeCloseWebview ('')");
                                }
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        }
                );

            });
        }
        return true;
    }
}
