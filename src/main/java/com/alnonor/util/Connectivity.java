/*
 * Looks up the active network through ConnectivityManager and returns its type name, or
 * NOT_CONNECTED when there is none or it is not connected. This is the same test
 * WebUtility.haveNetworkConnection uses, so both agree on when the device is offline.
 */
package com.alnonor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the kind of network the device is on, for the network event.
 */
public class Connectivity {

    /**
     * "WIFI", "MOBILE" or another type name of the active network; "NOT_CONNECTED" without one.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NOT_CONNECTED";
        }
        return networkInfo.getTypeName();
    }
}
