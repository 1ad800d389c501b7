/*
 * Thin static wrappers that build or forward platform objects needing API 26 (notification
 * channels, picture-in-picture, shortcuts) or API 23 (fingerprint crypto objects, keystore key
 * specs). The @RequiresApi marks mean callers must check Build.VERSION.SDK_INT first. The two
 * enterPictureInPictureMode overloads give BaseActivity and VideoWebViewActivity one route into
 * picture-in-picture. No state is kept; each method only constructs or forwards.
 */
package com.galmetra.app.abcmart;

import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import javax.crypto.Cipher;

final class ApiHelper {
    @RequiresApi(Build.VERSION_CODES.O)
    static NotificationChannel newNotificationChannel(String id, CharSequence channelName, int importance) {
        return new NotificationChannel(id, channelName, importance);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * Returns the platform's answer on whether the activity entered picture-in-picture.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    static boolean enterPictureInPictureMode(BaseActivity pBaseActivity, PictureInPictureParams pParams) {
        //noinspection ConstantConditions
        return pBaseActivity.enterPictureInPictureMode(pParams);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    static boolean enterPictureInPictureMode(VideoWebViewActivity videoWebViewActivity, PictureInPictureParams pParams) {
        //noinspection ConstantConditions
        return videoWebViewActivity.enterPictureInPictureMode(pParams);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    static ShortcutInfo.Builder newShortcutInfoBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static FingerprintManager.CryptoObject newCryptoObject(Cipher cipher) {
        return new FingerprintManager.CryptoObject(cipher);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    static KeyGenParameterSpec.Builder newKeyGenParameterSpecBuilder(String keystoreAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
    }

    static WebViewClient getWebViewClient(SaWebView webView) {
        //noinspection ConstantConditions
        return webView.getWebViewClient();
    }

}
