/*
 * Reports whether the device has a connected Wi-Fi or mobile network, ignoring every other
 * connection type.
 */
package com.galmetra.app.abcmart.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkConnected(Context cont) {
        boolean bIsConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo nwInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (nwInfoWifi != null && nwInfoWifi.isConnected())
            bIsConnected = true;

        // Either network being connected is enough; if both are missing or disconnected, the
        // result is false.
        if (nwInfoMobile != null && nwInfoMobile.isConnected())
            bIsConnected = true;
        return bIsConnected;
    }
}
