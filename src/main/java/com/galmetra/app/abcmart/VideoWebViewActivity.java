/*
 * Full-screen web view activity for video player pages, started with a URL extra and an optional
 * command extra. While alive it stores itself in a static field so other code can finish it. It
 * enters picture-in-picture at a 900 by 1600 ratio when the command is pipOn on Android O or
 * later, or when pipOn() is called. Without a URL it finishes at once, and back walks the web
 * history before finishing its affinity stack.
 */
package com.galmetra.app.abcmart;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Rational;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.galmetra.app.abcmart.databinding.ActivityVideoWebviewBinding;
import com.galmetra.app.abcmart.util.CLog;

public class VideoWebViewActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy; SaWebViewClient reads it to finish a running
     * instance before starting a new one.
     */
    public static VideoWebViewActivity videoWebViewActivity;

    public static final String KEY_URL = "URL";
    public static final String KEY_COMMAND = "COMMAND";

    public static final String COMMAND_PIP_ON = "pipOn";

    private ActivityVideoWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_webview);

        videoWebViewActivity = this;


        cookieManagerInit(false);

        Intent intent = getIntent();

        String cmd = intent.getStringExtra(KEY_COMMAND);
        CLog.e("cmd : " + cmd);

        // PictureInPictureParams exists only from Android O, API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(COMMAND_PIP_ON.equals(cmd)) {
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                // A ratio of 900 to 1600 is 9:16, a portrait window.
                builder.setAspectRatio(new Rational(900, 1600));
                enterPictureInPictureMode(builder.build());
            }
        }

        myWebView = binding.webView;
        myWebView.initWebView();

        String url = intent.getStringExtra(KEY_URL);
        CLog.e("url : " + url);
        if (url != null) {
            myWebView.loadUrl(url);
        } else {
            finish();
        }
    }


    @Override
    public void pipOn() {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(new Rational(900, 1600));
        enterPictureInPictureMode(builder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoWebViewActivity = null;
    }

    @Override
    public void onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
            finishAffinity();
        }
    }

    @Override
    public void handleMessage(Message m, WebView webView) {
        // When the activity was launched with pipOn, the enter message also schedules the
        // layout-off message 100 ms later, and normal handling still follows.
        if (m.what == SF_ENTER && COMMAND_PIP_ON.equals(getIntent().getStringExtra(KEY_COMMAND))) {
            sendEmptyMsgDelayed(SF_LAYOUT_OFF, 100L, null);
        }
        super.handleMessage(m, webView);
    }
}
