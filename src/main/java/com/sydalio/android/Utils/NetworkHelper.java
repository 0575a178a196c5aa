package com.sydalio.android.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Connectivity check and error-text cleanup. Tools.isNetworkConnected delegates to hasNetworkAccess.
 */
public class NetworkHelper {

    /**
     * True when the active network is connected (API 23+: it has the internet capability).
     */
    public static boolean hasNetworkAccess(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
            if (capabilities != null) return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Turns an exception message into one readable line: a JSON "message"/"errorMessage" inside it
     * wins, else the text before a stack trace or a "Caused by" part. null gives "Unknown error".
     */
    public static String parseError(String message) {
        if (message == null || message.trim().isEmpty()) return "Unknown error";
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"(?:errorMessage|message)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(message);
        if (m.find()) return m.group(1);
        String text = message.split("\n")[0];
        int cause = text.indexOf("Caused by");
        return (cause > 0 ? text.substring(0, cause) : text).trim();
    }
}
