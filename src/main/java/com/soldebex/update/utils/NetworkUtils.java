/*
 * Reports whether the device's active network is connected.
 */
package com.soldebex.update.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case counts as no
        // connection.
        return (netInfo != null && netInfo.isConnected());
    }
}
