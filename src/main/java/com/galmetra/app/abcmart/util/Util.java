/*
 * Groups stateless static helpers: a signed SHA-256 hex digest, starting a view's frame animation,
 * splitting milliseconds into days, hours, minutes and seconds, fetching the advertising ID,
 * checking a URL's shape and testing an app-ops permission. No helper shares state with another;
 * most catch their failures and return null or false.
 */
package com.galmetra.app.abcmart.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;

import com.galmetra.app.abcmart.Constant;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    public static String setSHA256(String str) {

        String SHA = null;
        String bufStr = "";

        // The API signature is appended first, so the digest covers input and signature together.
        str += Constant.API_SIGNATURE;

        try {
            MessageDigest sh = MessageDigest.getInstance("SHA-256"); 
            sh.update(str.getBytes());

            byte byteData[] = sh.digest();
            StringBuilder sb = new StringBuilder();

            for(byte byteDatum : byteData) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                // keeping a leading zero: 0x0a gives 10a, then 0a; the result is 64 lowercase hex
                // characters.
                sb.append(Integer.toString((byteDatum & 0xff) + 0x100, 16).substring(1));
            }

            bufStr = sb.toString();
            SHA = bufStr;

        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
            SHA = null;
        }

        return SHA;
    }

    /**
     * The view's background must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    public static void setLoadingDrawable(View view){
        ((AnimationDrawable) view.getBackground()).start();
    }

    public static String getDateFromMsec(long msec, int[] arr) {

        // Example: 90061000 ms gives sec 90061, min 1501 and sec2 1, then totalHour 25, so min 1,
        // hour 1, day 1 and the result 1:1:1:1.
        int sec = (int) (msec/1000);
        int day = 0;
        int hour = 0;
        int min = sec/60;
        int sec2 = sec%60;

        if (min>0) {
            int totalHour = min/60;
            min = min%60;
            if(totalHour>0) {
                hour = totalHour%24;
                day = totalHour/24;
                if(day<=0) day=0;
            }
        } else {
            min = 0;
        }

        // arr must hold at least four ints; it receives day, hour, minute and second in that
        // order.
        arr[0] = day;
        arr[1] = hour;
        arr[2] = min;
        arr[3] = sec2;

        return day+":"+hour+":"+min+":"+sec2;
    }

    public static AdvertisingIdClient.Info getAdidInfo(Context context){
        AdvertisingIdClient.Info adInfo = null;
        try {
            // This call blocks and must not run on the main thread; any exception, that case
            // included, makes the method return null.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            CLog.i("[AD id] => " + adInfo.getId());
            CLog.i("[isLimitAdTrackingEnabled] => " + adInfo.isLimitAdTrackingEnabled());
        } catch (Exception e){
            CLog.e("[AD id][Exception] => " + e);
            adInfo = null;
        }
        return adInfo;
    }


    public static boolean isValidNormalUrl(final Object argUrl) {
        //True:정상 URL, False:비정상 URL
        String url;
        // Anything that is not a String, null included, is rejected at once.
        if (argUrl instanceof String) {
            url = (String) argUrl;
        } else {
            return false;
        }
        try {
            // The URL constructor throws for text without a known protocol, so abc returns false.
            new URL(url);
            if ( Uri.parse(url).getScheme() == null ) {
                return false;
            }
            if ( Uri.parse(url).getHost() == null ) {
                return false;
            }
            if ( Uri.parse(url).getPath() == null ) {
                return false;
            }
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 권한에 권한 설정 유무에 대한 체크
     *
     * @param context   the context
     * @param permisionString the permision
     * @return boolean 권한에 대한 체크 유무.
     */
    public static boolean checkOperationPermission(final Context context, final String permisionString) {
        final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        try {
            if (appOpsManager != null) {
                // Only MODE_ALLOWED counts; any other mode returns false.
                if (appOpsManager.checkOpNoThrow(permisionString, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


}
