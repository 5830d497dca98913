package ru.pelraro.mrgservice;

import android.util.Log;

/**
 * Verbose logging of the library under one tag.
 */
public class MRGSLog {
    public static final String LOG_TAG = "MRGService";

    public static void v(String message) {
        Log.v(LOG_TAG, message);
    }

    /**
     * Logs a message that may carry the app's own data, such as channel settings.
     */
    public static void vp(String message) {
        // Logs the same way as v.
        Log.v(LOG_TAG, message);
    }

    /**
     * Logs the class and name of the method that called it.
     */
    public static void function() {
        // Index 0 is this method itself, so index 1 is its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.v(LOG_TAG, caller.getClassName() + "." + caller.getMethodName());
    }
}
