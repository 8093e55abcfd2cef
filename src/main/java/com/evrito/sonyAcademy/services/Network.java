/*
 * Process-wide singleton that reports whether a connected network exists; getInstance builds it
 * from the first context it gets and ignores any later ones.
 */
package com.evrito.sonyAcademy.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
    private static Network instance;
    private final ConnectivityManager connectivityManager;

    private Network(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized Network getInstance(Context context) {
        if (instance == null) {
            instance = new Network(context);
        }
        return instance;
    }

    public boolean isInternetAvailable() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as offline, as does a network that exists but is
        // not connected.
        return info != null && info.isConnected();
    }
}
