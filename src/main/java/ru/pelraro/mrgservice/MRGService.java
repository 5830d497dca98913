package ru.pelraro.mrgservice;

import android.content.Context;

/**
 * The library's start: the host app calls service from its Application.
 */
public class MRGService {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Keeps the application context and the app id, then initializes the notification center from
     * the settings file.
     */
    public static void service(Context context, String appId) {
        // The application context is kept, not the caller's, so the static field does not hold on
        // to an Activity.
        appContext = context.getApplicationContext();
        MRGSApplication.instance().setAppId(appId);
        MRGSNotificationCenterImpl.initialize();
    }
}
