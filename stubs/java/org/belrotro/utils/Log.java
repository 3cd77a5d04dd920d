/*
 * Stand-in for the map SDK's org.belrotro.utils.Log: the SDK's own log, written to Android's log.
 */
package org.belrotro.utils;

public final class Log {
    private static final String TAG = "belrotro";

    private Log() {
    }

    public static void error(String message) {
        android.util.Log.e(TAG, message);
    }
}
