/*
 * Reports whether the device has an active, available network, and can toast a warning when it
 * does not.
 */
package com.renvivex.easicare.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.pro.R;

public class NetworkUtils {

    /**
     * A null at any step (context, ConnectivityManager or active network) yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    return activeNetwork.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * Shows the not-connected toast only when the result is false, then returns that same result.
     */
    public static boolean checkNetworkWithToast(Context context) {
        boolean isAvailable = isNetworkAvailable(context);
        if (!isAvailable) {
            ToastUtils.showToast(context, R.string.error_network_not_connect_tip);
        }
        return isAvailable;
    }
}
