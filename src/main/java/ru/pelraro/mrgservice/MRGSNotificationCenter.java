/*
 * Declares the notification-center contract. It covers icon names for pushes, delegates for local
 * and remote notification callbacks, scheduling and lookup of local notifications by integer id,
 * per-type enable switches, and wrappers over system notification channels and channel groups. The
 * three type constants feed the NotificationType annotation, so lint limits enable, disable and
 * isNotificationsEnabled to those values. Each delegate setter has a default overload that adapts
 * a plain delegate to its extended form through an adapter's from method and forwards it to the
 * abstract setter. Implementations therefore only have to handle the extended delegate types.
 */
package ru.pelraro.mrgservice;

import android.content.Context;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface MRGSNotificationCenter {

    final int NOTIFICATIONS_TYPE_ALL = 1;
    final int NOTIFICATIONS_TYPE_LOCAL = 2;
    final int NOTIFICATIONS_TYPE_REMOTE = 3;
    /**
     * Nothing in MRGSNotificationCenterImpl reads these four default channel and group constants;
     * they are there for callers that build channels.
     */
    final String DEFAULT_CHANNEL_ID = "MRGS_DEFAULT_CHANNEL";
    final String DEFAULT_CHANNEL_NAME = "Default";
    final String DEFAULT_GROUP_ID = "MRGS_DEFAULT_CHANNEL_GROUP";
    final String DEFAULT_GROUP_NAME = "Default";

    String getPushIcon();

    String getPushLargeIcon();

    MRGSPushNotificationHandler.MRGSPushNotificationExDelegate getLocalDelegate();
    void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationExDelegate delegate);
    default void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        setLocalDelegate(PushNotificationDelegateAdapter.from(delegate));
    }

    MRGSPushNotificationHandler.MRGSPushNotificationExGroupDelegate getLocalGroupDelegate();
    void setLocalGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationExGroupDelegate delegate);
    default void setLocalGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate delegate) {
        setLocalGroupDelegate(PushNotificationGroupDelegateAdapter.from(delegate));
    }

    MRGSPushNotificationHandler.MRGSPushNotificationExDelegate getRemoteDelegate();
    void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationExDelegate delegate);
    default void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        setRemoteDelegate(PushNotificationDelegateAdapter.from(delegate));
    }

    void addLocalPush(MRGSPushNotification notification);

    void removeLocalPush(int notificationId);

    MRGSPushNotification getLocalPush(int notificationId);

    /**
     * In the implementation, each element of the returned MRGSList is a freshly parsed
     * notification object, not the stored JSON string.
     */
    MRGSList getAllLocalPushes();

    void enableNotifications(@NotificationType int type);

    void disableNotifications(@NotificationType int type);

    boolean isNotificationsEnabled(@NotificationType int type);

    /**
     * Asks the system whether the app may post notifications at all, which is separate from the
     * per-type switches above.
     */
    boolean areNotificationsEnabled(Context context);

    void createNotificationChannel(Context context, MRGSPushNotification.MRGSPushNotificationChannel channel);

    void createNotificationChannelGroup(Context context, MRGSPushNotification.MRGSPushNotificationChannelsGroup notificationChannelsGroup);

    boolean isNotificationChannelExists(Context context, String channelId);

    boolean isNotificationGroupExists(Context context, String groupId);

    List<MRGSPushNotification.MRGSPushNotificationChannel> getNotificationChannels(Context context);

    List<MRGSPushNotification.MRGSPushNotificationChannelsGroup> getNotificationChannelGroups(Context context);

    void deleteNotificationChannel(Context context, String channelId);

    void deleteNotificationChannelGroup(Context context, String channelGroupId);

    /**
     * SOURCE retention means the annotation only guides lint and is gone at run time, so any int
     * still compiles and reaches the implementation.
     */
    @IntDef({NOTIFICATIONS_TYPE_ALL, NOTIFICATIONS_TYPE_LOCAL, NOTIFICATIONS_TYPE_REMOTE})
    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationType{}
}
