/*
 * Reports whether the device has a connected network via ConnectivityManager, and returns false if
 * the service is missing or any lookup throws.
 */
package com.beldalia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class CheckNetwork {

    public static boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }

            // A null active network means offline, so it returns false.
            return activeNetwork != null && activeNetwork.isConnected();

        } catch (Exception e) {
            return false;
        }
    }

}
