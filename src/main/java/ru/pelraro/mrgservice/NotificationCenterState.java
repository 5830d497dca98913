/*
 * Holds two switches, local and remote, that MRGSPushNotificationHandler and the center read, and
 * mirrors them to shared preferences. Every change goes through setEnabled, which writes both
 * flags together. restoreState reloads them, but only once MRGService.service has stored a
 * context; before that the defaults stay.
 */
package ru.pelraro.mrgservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether local and remote notifications are enabled, both at first. Each change is kept in the
 * app's private preferences, and restoreState reads them back.
 */
class NotificationCenterState {
    private static final String SHARED_PREF_NAME = "notificationCenterState";
    private static final String LOCAL_KEY = "local.enabled";
    private static final String REMOTE_KEY = "remote.enabled";

    private boolean localEnabled = true;
    private boolean remoteEnabled = true;

    void enableNotifications(@MRGSNotificationCenter.NotificationType int type) {
        setEnabled(type, true);
    }

    void disableNotifications(@MRGSNotificationCenter.NotificationType int type) {
        setEnabled(type, false);
    }

    /**
     * NOTIFICATIONS_TYPE_ALL is enabled when both kinds are.
     */
    boolean isNotificationsEnabled(@MRGSNotificationCenter.NotificationType int type) {
        switch (type) {
            case MRGSNotificationCenter.NOTIFICATIONS_TYPE_LOCAL:
                return localEnabled;
            case MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE:
                return remoteEnabled;
            default:
                // Unknown type values also fall into this branch.
                return localEnabled && remoteEnabled;
        }
    }

    void restoreState() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // Missing keys default to true, the same as the fields' starting values.
            localEnabled = preferences.getBoolean(LOCAL_KEY, true);
            remoteEnabled = preferences.getBoolean(REMOTE_KEY, true);
        }
    }

    private void setEnabled(int type, boolean enabled) {
        // Any type other than REMOTE sets local, and any type other than LOCAL sets remote, so
        // disabling ALL turns both off.
        if (type != MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE) {
            localEnabled = enabled;
        }
        if (type != MRGSNotificationCenter.NOTIFICATIONS_TYPE_LOCAL) {
            remoteEnabled = enabled;
        }
        // Before MRGService.service there are no preferences, so the change lives only in memory,
        // and a later restoreState would overwrite it with the stored values.
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(LOCAL_KEY, localEnabled).putBoolean(REMOTE_KEY, remoteEnabled).apply();
        }
    }

    private static SharedPreferences preferences() {
        Context context = MRGService.getAppContext();
        return context == null ? null : context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }
}
