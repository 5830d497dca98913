/*
 * Receives Firebase data messages, tracks their delivery, and shows each one that has a message
 * through MRGSLocalPushBroadcastReceiver.showNotification, so remote and local pushes look and
 * click alike. The four delegate interfaces define the callbacks. The two wrapper classes hold an
 * optional app delegate and forward calls to it; the static remote wrapper is the one this service
 * reports to. runService must run after MRGService.service, because it reads the stored
 * application context.
 */
package ru.pelraro.mrgservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import ru.pelraro.mrgservice.utils.MRGSStringUtils;

/**
 * Receives remote pushes. The service is disabled in the manifest until runService enables it at
 * initialization. The README lists the data keys of a remote push.
 */
public class MRGSPushNotificationHandler extends FirebaseMessagingService {
    /**
     * This data key holds the server push id; its value must be a decimal long, since
     * Long.parseLong reads it.
     */
    static final String PUSH_ID_KEY = "pushArtikulId";

    /**
     * The name "Remote" makes log lines read like "Remote receivedNotification 5".
     */
    private static final MRGSPushNotificationDelegateWrapper remoteDelegate = new MRGSPushNotificationDelegateWrapper("Remote");

    public interface MRGSPushNotificationDelegate {
        void clickOnNotification(int senderId, String messageId, String orientation, boolean isSilentNotification);

        void receivedNotification(int senderId, String messageId, String orientation, boolean isSilentNotification);
    }

    public interface MRGSPushNotificationGroupDelegate {
        void clickOnNotificationGroup(int groupID, List<Integer> senderIDs, boolean isSilentNotification);
    }

    /**
     * The Ex interfaces add the developer payload maps, and the wrappers implement only these.
     */
    public interface MRGSPushNotificationExDelegate {
        void clickOnNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification);

        void receivedNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification);
    }

    public interface MRGSPushNotificationExGroupDelegate {
        void clickOnNotificationGroup(int groupID, List<Integer> senderIDs, List<MRGSMap> customExtras, boolean isSilentNotification);
    }

    /**
     * Forwards each call to the delegate set on it, if any.
     */
    public static class MRGSPushNotificationDelegateWrapper implements MRGSPushNotificationExDelegate {
        private final String name;
        /**
         * volatile lets a delegate set on one thread be seen by callbacks on another. While it is
         * null, calls are only logged and dropped, not kept for later.
         */
        private volatile MRGSPushNotificationExDelegate delegate;

        public MRGSPushNotificationDelegateWrapper(String name) {
            this.name = name;
        }

        public void setDelegate(MRGSPushNotificationExDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void clickOnNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification) {
            // The field is read once, so the null check and the call use the same delegate even if
            // setDelegate runs in between.
            MRGSPushNotificationExDelegate target = delegate;
            MRGSLog.v(name + " clickOnNotification " + senderId + (target == null ? ", no delegate" : ""));
            if (target != null) {
                target.clickOnNotification(senderId, messageId, orientation, customExtra, isSilentNotification);
            }
        }

        @Override
        public void receivedNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification) {
            MRGSPushNotificationExDelegate target = delegate;
            MRGSLog.v(name + " receivedNotification " + senderId + (target == null ? ", no delegate" : ""));
            if (target != null) {
                target.receivedNotification(senderId, messageId, orientation, customExtra, isSilentNotification);
            }
        }
    }

    public static class MRGSPushNotificationGroupDelegateWrapper implements MRGSPushNotificationExGroupDelegate {
        private final String name;
        private volatile MRGSPushNotificationExGroupDelegate delegate;

        public MRGSPushNotificationGroupDelegateWrapper(String name) {
            this.name = name;
        }

        public void setDelegate(MRGSPushNotificationExGroupDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void clickOnNotificationGroup(int groupID, List<Integer> senderIDs, List<MRGSMap> customExtras, boolean isSilentNotification) {
            MRGSPushNotificationExGroupDelegate target = delegate;
            MRGSLog.v(name + " clickOnNotificationGroup " + groupID + (target == null ? ", no delegate" : ""));
            if (target != null) {
                target.clickOnNotificationGroup(groupID, senderIDs, customExtras, isSilentNotification);
            }
        }
    }

    public static MRGSPushNotificationExDelegate getDelegate() {
        return remoteDelegate;
    }

    public static void setDelegate(MRGSPushNotificationExDelegate delegate) {
        remoteDelegate.setDelegate(delegate);
    }

    /**
     * Enables this service, so that remote pushes are handled from now on.
     */
    static void runService() {
        // This context is null until MRGService.service has run.
        Context context = MRGService.getAppContext();
        // DONT_KILL_APP keeps the app's process alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MRGSPushNotificationHandler.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Tracks the delivery, shows the push as a local one is shown, unless it has no message, and
     * tells the remote delegate. Does nothing while remote notifications are disabled.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // While remote notifications are disabled the message is dropped entirely: no tracking, no
        // notification and no delegate call.
        if (!MRGSNotificationCenterImpl.getInstance().isNotificationsEnabled(MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE)) {
            MRGSLog.v("MRGSPushNotificationHandler: remote notifications are disabled.");
            return;
        }
        Map<String, String> data = remoteMessage.getData();
        // Without the id key the push id stays 0, which also becomes the notification id.
        long pushId = 0L;
        if (data.containsKey(PUSH_ID_KEY)) {
            pushId = Long.parseLong(data.get(PUSH_ID_KEY));
            NotificationTracker.trackPending(pushId);
        }

        String message = data.get("message");
        // A missing or empty message makes the push silent: nothing is shown, but the delegate is
        // still called with isSilentNotification true.
        boolean silent = MRGSStringUtils.isEmpty(message);
        if (!silent) {
            MRGSNotificationCenter center = MRGSNotificationCenterImpl.getInstance();
            String title = data.get("title");
            // This intent is never sent. It only carries the extras that showNotification reads
            // and copies into the content intent, so the click comes back to the receiver. The int
            // cast keeps the low 32 bits, so push id 4294967301 becomes notification id 5. A
            // missing title falls back to the app's label. No channel extras are set, so the
            // default channel and group are used.
            Intent push = new Intent(this, MRGSLocalPushBroadcastReceiver.class)
                    .putExtra("MRGSNotificationId", (int) pushId)
                    .putExtra("MRGSNotificationTitle", title != null ? title : getApplicationInfo().loadLabel(getPackageManager()).toString())
                    .putExtra("MRGSNotificationMessage", message)
                    .putExtra("MRGSNotificationIcon", MRGSLocalPushBroadcastReceiver.resourceId(this, center.getPushIcon()))
                    .putExtra("MRGSLargeNotificationIcon", MRGSLocalPushBroadcastReceiver.resourceId(this, center.getPushLargeIcon()))
                    .putExtra("MRGSNotificationDeveloperPayload", data.get("payload"))
                    .putExtra(MRGSLocalPushBroadcastReceiver.EXTRA_REMOTE_PUSH_ID, pushId);
            MRGSLocalPushBroadcastReceiver.showNotification(this, push);
        }
        remoteDelegate.receivedNotification((int) pushId, message, MRGSLocalPushBroadcastReceiver.orientation(this),
                MRGSMap.fromJson(data.get("payload")), silent);
    }
}
