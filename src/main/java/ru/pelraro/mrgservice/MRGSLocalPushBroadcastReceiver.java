/*
 * Turns push extras into posted notifications and sends what comes back to the notification
 * center's delegates. A local push's alarm intent carries no click action, so it is shown by
 * showNotification and reported as received. Each posted notification's content intent holds a
 * copy of that same intent with ACTION_CLICK or ACTION_GROUP_CLICK set, so a tap returns to
 * onReceive with the original extras. Remote pushes reach showNotification from
 * MRGSPushNotificationHandler and carry EXTRA_REMOTE_PUSH_ID, and that extra is how onReceive
 * tells their clicks apart. Channel groups, channels and the local push list are held by
 * MRGSNotificationCenterImpl.
 */
package ru.pelraro.mrgservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives the alarm of a local push that comes due and shows it, and the clicks on the
 * notifications that showNotification posts, local and remote, and tells the delegates.
 */
public class MRGSLocalPushBroadcastReceiver extends BroadcastReceiver {
    /**
     * These actions are set on the copies of a push intent used as content intents; any other
     * action, including none, is handled as a due alarm.
     */
    static final String ACTION_CLICK = "ru.pelraro.mrgservice.CLICK";
    static final String ACTION_GROUP_CLICK = "ru.pelraro.mrgservice.GROUP_CLICK";
    /**
     * MRGSPushNotificationHandler puts this on remote pushes; onReceive uses its presence to send
     * the click to the remote delegate.
     */
    static final String EXTRA_REMOTE_PUSH_ID = "MRGSRemotePushId";
    /** The tag of a group's summary, so that its id, the group id, is apart from the pushes' ids. */
    static final String GROUP_SUMMARY_TAG = "MRGSNotificationGroup";

    @Override
    public void onReceive(Context context, Intent intent) {
        MRGSNotificationCenter center = MRGSNotificationCenterImpl.getInstance();
        // Absent extras give id 0, a null message and, through MRGSMap.fromJson, an empty payload.
        int id = intent.getIntExtra("MRGSNotificationId", 0);
        String message = intent.getStringExtra("MRGSNotificationMessage");
        MRGSMap payload = MRGSMap.fromJson(intent.getStringExtra("MRGSNotificationDeveloperPayload"));
        // A group click reports every local push the center holds with that group id, in the
        // center's order, and not only the notifications on screen; for group 7 holding pushes 1,
        // 2 and 3 that gives ids [1, 2, 3] and their payloads in step.
        if (ACTION_GROUP_CLICK.equals(intent.getAction())) {
            int groupId = intent.getIntExtra("MRGSNotificationGroupId", 0);
            List<Integer> ids = new ArrayList<>();
            List<MRGSMap> payloads = new ArrayList<>();
            for (Object element : center.getAllLocalPushes()) {
                MRGSPushNotification push = (MRGSPushNotification) element;
                if (push.getGroupId() == groupId) {
                    ids.add(push.getId());
                    payloads.add(push.getDeveloperPayload());
                }
            }
            center.getLocalGroupDelegate().clickOnNotificationGroup(groupId, ids, payloads, false);
        } else if (ACTION_CLICK.equals(intent.getAction()) && intent.hasExtra(EXTRA_REMOTE_PUSH_ID)) {
            // The full long push id is tracked, while the delegate gets the int id from the
            // extras.
            NotificationTracker.trackClick(intent.getLongExtra(EXTRA_REMOTE_PUSH_ID, 0L));
            center.getRemoteDelegate().clickOnNotification(id, message, orientation(context), payload, false);
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            center.getLocalDelegate().clickOnNotification(id, message, orientation(context), payload, false);
        } else {
            // The notification is posted before the delegate is told, so a delegate sees it
            // already shown.
            showNotification(context, intent);
            center.getLocalDelegate().receivedNotification(id, message, orientation(context), payload, false);
        }
    }

    /**
     * Posts the push that the extras describe (the README lists them) under its id, on its channel
     * or the default one, made first when it does not exist; a push with a group id goes under its
     * group's summary. A click comes back here with ACTION_CLICK or ACTION_GROUP_CLICK.
     */
    static void showNotification(Context context, Intent push) {
        MRGSNotificationCenter center = MRGSNotificationCenterImpl.getInstance();
        Bundle extras = push.getExtras();
        // Missing int extras read as 0, which below means no group, no large icon and no custom
        // view.
        int id = extras.getInt("MRGSNotificationId");
        String sound = extras.getString("MRGSNotificationSound");
        String channelId = extras.getString("MRGSLargeNotificationChannelId", MRGSNotificationCenter.DEFAULT_CHANNEL_ID);
        String channelGroupId = extras.getString("MRGSLargeNotificationChannelGroupId", MRGSNotificationCenter.DEFAULT_GROUP_ID);
        // The channel group is made before the channel because the new channel names it as its
        // Group.
        if (!center.isNotificationGroupExists(context, channelGroupId)) {
            MRGSPushNotification.MRGSPushNotificationChannelsGroup channelGroup = new MRGSPushNotification.MRGSPushNotificationChannelsGroup();
            channelGroup.Id = channelGroupId;
            channelGroup.Name = extras.getString("MRGSLargeNotificationChannelGroupName", MRGSNotificationCenter.DEFAULT_GROUP_NAME);
            center.createNotificationChannelGroup(context, channelGroup);
        }
        if (!center.isNotificationChannelExists(context, channelId)) {
            MRGSPushNotification.MRGSPushNotificationChannel channel = new MRGSPushNotification.MRGSPushNotificationChannel();
            channel.Id = channelId;
            channel.Name = extras.getString("MRGSLargeNotificationChannelName", MRGSNotificationCenter.DEFAULT_CHANNEL_NAME);
            channel.Group = channelGroupId;
            channel.Sound = sound;
            channel.Importance = NotificationManager.IMPORTANCE_DEFAULT;
            center.createNotificationChannel(context, channel);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int groupId = extras.getInt("MRGSNotificationGroupId");
        // Group 0 means ungrouped; any other id becomes the decimal group key, so 7 becomes "7".
        String group = groupId == 0 ? null : String.valueOf(groupId);
        // The content intent's request code is the push id, and FLAG_UPDATE_CURRENT replaces the
        // extras of an earlier pending intent with the same id and action, so a re-posted id opens
        // with its latest data.
        Notification.Builder builder = newBuilder(context, channelId)
                .setSmallIcon(extras.getInt("MRGSNotificationIcon"))
                .setContentTitle(extras.getString("MRGSNotificationTitle"))
                .setContentText(extras.getString("MRGSNotificationMessage"))
                .setNumber(extras.getInt("MRGSNotificationBadgeNumber"))
                .setVisibility(extras.getInt("MRGSLargeNotificationChannelVisibility"))
                .setGroup(group)
                .setContentIntent(PendingIntent.getBroadcast(context, id, new Intent(push).setAction(ACTION_CLICK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        int largeIcon = extras.getInt("MRGSLargeNotificationIcon");
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        if (sound != null) {
            builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + sound));
        }

        int customViewId = extras.getInt("MRGSNotificationCustomViewId");
        if (customViewId != 0) {
            // The keys of the custom maps are view ids; the values are image resource names, texts
            // and string resource names.
            RemoteViews views = new RemoteViews(context.getPackageName(), customViewId);
            // Each key must be a decimal view id, because Integer.parseInt reads it; image names
            // go through resourceId, so a name with no drawable or mipmap gives 0.
            for (Map.Entry<String, Object> image : MRGSMap.fromJson(extras.getString("MRGSNotificationCustomImage")).entrySet()) {
                views.setImageViewResource(Integer.parseInt(image.getKey()), resourceId(context, image.getValue().toString()));
            }
            for (Map.Entry<String, Object> text : MRGSMap.fromJson(extras.getString("MRGSNotificationCustomText")).entrySet()) {
                views.setTextViewText(Integer.parseInt(text.getKey()), text.getValue().toString());
            }
            for (Map.Entry<String, Object> string : MRGSMap.fromJson(extras.getString("MRGSNotificationCustomTextStrings")).entrySet()) {
                int stringId = context.getResources().getIdentifier(string.getValue().toString(), "string", context.getPackageName());
                views.setTextViewText(Integer.parseInt(string.getKey()), context.getString(stringId));
            }
            int counterId = extras.getInt("MRGSNotificationCustomGroupCounterId");
            if (counterId != 0) {
                // The count starts at 1 for this push and adds each active notification of the
                // same group that has no tag and a different id. The tag test leaves out the
                // summary, and the id test skips an earlier copy of this push. With pushes 1 and 2
                // of group 7 on screen, push 3 shows 3.
                int count = 1;
                for (StatusBarNotification active : manager.getActiveNotifications()) {
                    if (group != null && group.equals(active.getNotification().getGroup()) && active.getTag() == null && active.getId() != id) {
                        count++;
                    }
                }
                views.setTextViewText(counterId, String.valueOf(count));
            }
            builder.setContent(views);
        }
        manager.notify(id, builder.build());

        // The summary is posted again with each grouped push, so its title, message and click
        // intent come from the latest push shown. Its request code is the group id and its action
        // differs, so it never shares a pending intent with a push whose id equals the group id.
        if (group != null) {
            Notification summary = newBuilder(context, channelId)
                    .setSmallIcon(extras.getInt("MRGSNotificationIcon"))
                    .setContentTitle(extras.getString("MRGSNotificationGroupTitle"))
                    .setContentText(extras.getString("MRGSNotificationGroupMessage"))
                    .setGroup(group)
                    .setGroupSummary(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, groupId, new Intent(push).setAction(ACTION_GROUP_CLICK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            manager.notify(GROUP_SUMMARY_TAG, groupId, summary);
        }
    }

    @SuppressWarnings("deprecation")
    private static Notification.Builder newBuilder(Context context, String channelId) {
        // Channels exist only from Android O, and older versions drop the channel id. Auto-cancel
        // removes a notification when it is tapped.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        return builder.setAutoCancel(true);
    }

    /**
     * The id of a drawable, else of a mipmap, of that name; 0 when there is none.
     */
    static int resourceId(Context context, String name) {
        // Drawables are tried before mipmaps, so a name found in both gives the drawable; 0 means
        // neither exists, which showNotification takes as no large icon.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    static String orientation(Context context) {
        // Every orientation other than landscape, including undefined, is reported as "portrait".
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }
}
