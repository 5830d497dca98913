/*
 * Records pending (delivered) and clicked push notification ids for reporting. When the app id is
 * not yet known, trackPending and trackClick save the id in a private SharedPreferences file
 * instead of sending it. initialize later reads that id with the has and get methods, removes it
 * and calls the matching track method again. Once an app id exists, the id is queued as a request
 * map through MRGSTransferManager. Each preference accessor first checks for an app context and
 * returns 0 or false without one.
 */
package ru.pelraro.mrgservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

class NotificationTracker {

    private static final String TAG = NotificationTracker.class.getSimpleName();

    private static final String PENDING_NOTIFICATION_ID_KEY = "pending.notificationId";
    private static final String CLICK_NOTIFICATION_ID_KEY = "click.notificationId";
    private static final String SHARED_PREF_NAME = "pushNotifications";
    private static final String ACTION_NAME = "action";
    private static final String PUSH_ARTIKUL_ID_ACTION_NAME = "pushArtikulId";
    private static final String ACTION_PENDING_PUSH_NOTIFICATION = "PushNotificationDidDelivered";
    private static final String ACTION_CLICK_PUSH_NOTIFICATION = "clickPushNotification";

    /**
     * Dereferences the app context directly, so every caller checks MRGService.getAppContext
     * first.
     */
    private static SharedPreferences preferences() {
        return MRGService.getAppContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 stands for both a missing key and a missing context; hasPendingNotification tells the two
     * apart.
     */
    static long getPendingNotification() {
        long result = 0L;
        if (MRGService.getAppContext() != null) {
            result = preferences().getLong(PENDING_NOTIFICATION_ID_KEY, 0L);
        }
        return result;
    }

    static boolean hasPendingNotification() {
        return  MRGService.getAppContext() != null && preferences().contains(PENDING_NOTIFICATION_ID_KEY);
    }

    static void removePendingNotification() {
        if (MRGService.getAppContext() != null) {
            preferences().edit().remove(PENDING_NOTIFICATION_ID_KEY).apply();
        }
    }

    /**
     * The request map's GET entry carries the action name, and its POST entry carries the id under
     * pushArtikulId.
     */
    static void trackPending(long pendingNotificationId) {
        String appId = MRGSApplication.instance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            MRGSLog.v(TAG + " save " + ACTION_PENDING_PUSH_NOTIFICATION + " with id: " + pendingNotificationId);
            savePendingNotificationAction(pendingNotificationId);
        } else {
            MRGSMap results = new MRGSMap();

            MRGSMap params = new MRGSMap();
            params.put(ACTION_NAME, ACTION_PENDING_PUSH_NOTIFICATION);
            results.put("GET", params);

            params = new MRGSMap();
            params.put(PUSH_ARTIKUL_ID_ACTION_NAME, pendingNotificationId);
            results.put("POST", params);

            MRGSLog.v(TAG + " send " + ACTION_PENDING_PUSH_NOTIFICATION + " with id: " + pendingNotificationId);
            MRGSTransferManager.addToSendingBuffer(results);
        }
    }

    /**
     * There is one key per kind, so saving again overwrites any earlier unsent id; apply writes
     * asynchronously.
     */
    private static void savePendingNotificationAction(long notificationId) {
        if (MRGService.getAppContext() != null) {
            preferences().edit().putLong(PENDING_NOTIFICATION_ID_KEY, notificationId).apply();
        }
    }

    static long getClickedNotification() {
        long result = 0L;
        if (MRGService.getAppContext() != null) {
            result = preferences().getLong(CLICK_NOTIFICATION_ID_KEY, 0L);
        }
        return result;
    }

    static boolean hasClickedNotification() {
        return  MRGService.getAppContext() != null && preferences().contains(CLICK_NOTIFICATION_ID_KEY);
    }

    static void removeClickedNotificationAction() {
        if (MRGService.getAppContext() != null) {
            preferences().edit().remove(CLICK_NOTIFICATION_ID_KEY).apply();
        }
    }

    /**
     * Same save-or-send choice as trackPending, using the click action name and key.
     */
    static void trackClick(long clickedNotificationId) {
        String appId = MRGSApplication.instance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            MRGSLog.v(TAG + " save " + ACTION_CLICK_PUSH_NOTIFICATION + " with id: " + clickedNotificationId);
            saveClickNotificationAction(clickedNotificationId);
        } else {
            MRGSMap results = new MRGSMap();

            MRGSMap params = new MRGSMap();
            params.put(ACTION_NAME, ACTION_CLICK_PUSH_NOTIFICATION);
            results.put("GET", params);

            params = new MRGSMap();
            params.put(PUSH_ARTIKUL_ID_ACTION_NAME, clickedNotificationId);
            results.put("POST", params);

            MRGSLog.v(TAG + " send " + ACTION_CLICK_PUSH_NOTIFICATION + " with id: " + clickedNotificationId);
            MRGSTransferManager.addToSendingBuffer(results);
        }
    }

    private static void saveClickNotificationAction(long notificationId) {
        if (MRGService.getAppContext() != null) {
            preferences().edit().putLong(CLICK_NOTIFICATION_ID_KEY, notificationId).apply();
        }
    }
}
