/*
 * Implements the notification center as a lazily created singleton. It holds icon names, local
 * delegate wrappers, the enable state and an in-memory MRGSList of local notifications mirrored to
 * a file. initialize must run before local pushes can be scheduled: it fills in the icon names,
 * initializes Firebase, restores the enable state, replays tracked pending or clicked ids, starts
 * the push handler service and then reloads saved local notifications. Each local notification
 * becomes an RTC_WAKEUP AlarmManager broadcast to MRGSLocalPushBroadcastReceiver, keyed by its id
 * as the PendingIntent request code, and is stored as JSON so it survives restarts. The channel
 * and group methods translate between the library's channel objects and the platform ones on API
 * 26 and above.
 */
package ru.pelraro.mrgservice;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mrgservice.utils.MRGSStringUtils;

public class MRGSNotificationCenterImpl implements MRGSNotificationCenter
{
    private static final String TAG = MRGSNotificationCenterImpl.class.getSimpleName();
    /**
     * Appended by initPath to the writable app directory to form savePath.
     */
    private final static String LOCAL_PUSH_FILE_NAME = "localPush.buf";
    /**
     * Bundle keys that updateOptions reads; a missing key keeps the field's earlier value.
     */
    private static final String OPTION_PUSH_ICON_KEY = "pushIcon";
    private static final String OPTION_PUSH_LARGE_ICON_KEY = "pushLargeIcon";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile MRGSNotificationCenter instance = null;

    private String pushIcon;
    private String pushLargeIcon;
    /**
     * Both wrappers live as long as the singleton. The setters swap only the inner delegate, so
     * the getters return the wrapper, never the delegate that was passed in.
     */
    private final MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrapper singleDelegate = new MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrapper("Local");
    private final MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper groupDelegate  = new MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper("Local");
    /**
     * Stays null until initPath first runs; later calls keep that first path.
     */
    private String savePath = null;
    /**
     * Holds each notification as its JSON string from getJson rather than as an object, so readers
     * re-parse the entry on every access.
     */
    private final MRGSList localNotifications;
    private final NotificationCenterState state;

    private MRGSNotificationCenterImpl()
    {
        localNotifications = new MRGSList();
        state = new NotificationCenterState();
    }

    public static MRGSNotificationCenter getInstance() {
        if (instance == null) {
            synchronized (MRGSNotificationCenterImpl.class) {
                if (instance == null) {
                    instance = new MRGSNotificationCenterImpl();
                }
            }
        }
        return instance;
    }

    public static boolean initialize(Bundle options)
    {
        // Options are applied first; if no icon name can be resolved, nothing else runs and the
        // call returns false.
        MRGSNotificationCenterImpl instance = (MRGSNotificationCenterImpl)getInstance();
        if(instance.updateOptions(options))
        {
            FirebaseApp.initializeApp(MRGService.getAppContext());
            // State must be restored before loadLocalPush, because re-adding checks the local
            // enable flag and has to see the saved on or off setting.
            instance.state.restoreState();

            instance.initPush();
            // Runs after updateOptions, so isInitialized already holds and the re-added
            // notifications are not rejected by addLocalPush.
            instance.loadLocalPush(MRGService.getAppContext());
            MRGSIntegrationCheck.getInstance().pushNotificationsInitialized();

            return true;
        }
        return false;
    }

    /**
     * Reads options through MRGSSettings from the settings file; returns false when there is no
     * app context.
     */
    static boolean initialize()
    {
        Context context = MRGService.getAppContext();
        if(context != null)
        {
            MRGSSettings settings = new MRGSSettings();
            settings.readSettingFile(context);
            return initialize(settings.getOptions());
        }
        return false;
    }

    /**
     * True once both icon names are set. After a successful updateOptions both are non-null, since
     * an empty large icon copies pushIcon.
     */
    static boolean isInitialized()
    {
        MRGSNotificationCenter instance = MRGSNotificationCenterImpl.getInstance();
        return instance.getPushIcon() != null && instance.getPushLargeIcon() != null;
    }

    /**
     * Rebuilds the in-memory list by feeding each stored JSON back through addLocalPush. That
     * reschedules alarms for entries still in the future and leaves entries out when local
     * notifications are disabled. It also rewrites the file after each add. Entries whose date has
     * passed are kept in the list without an alarm.
     */
    @SuppressWarnings("unchecked")
    private void loadLocalPush(Context context)
    {
        MRGSLog.v(TAG + " loadLocalPush");
        initPath(context);

        final MRGSList loaded = MRGSList.open(savePath);
        // Cleared before re-adding so that a second call does not duplicate entries; a null result
        // from open leaves the list empty.
        localNotifications.clear();
        if (loaded != null) {
            for (Object element : loaded) {
                if (element != null) {
                    MRGSPushNotification localNotification = MRGSPushNotification.create(element.toString());
                    this.addLocalPush(localNotification);
                }
            }
        }
        MRGSLog.v(TAG + " loadLocalPush = " + localNotifications);
    }

    private void initPath(Context context)
    {
        if (savePath == null) {
            String documentPath = MRGSFileManager.getWritableAppPath(context);
            savePath = documentPath + LOCAL_PUSH_FILE_NAME;
        }
    }

    private void initPush() {
        // Each stored id is removed before it is tracked. trackPending saves the id again when no
        // app id is set yet, and removing afterwards would erase that fresh copy.
        if (NotificationTracker.hasPendingNotification()) {
            long pendingNotification = NotificationTracker.getPendingNotification();
            NotificationTracker.removePendingNotification();
            NotificationTracker.trackPending(pendingNotification);
        }

        // Same remove-then-track order as above, applied to the clicked id.
        if (NotificationTracker.hasClickedNotification()) {
            long clickedNotification = NotificationTracker.getClickedNotification();
            NotificationTracker.removeClickedNotificationAction();
            NotificationTracker.trackClick(clickedNotification);
        }

        MRGSPushNotificationHandler.runService();
    }

    /**
     * Merges icon names from options over the current fields. An empty pushIcon falls back to the
     * resource entry name of the application's icon, and an empty large icon copies pushIcon. For
     * example, options that set only pushIcon give both fields that value.
     */
    private boolean updateOptions(Bundle options)
    {
        if (options != null)
        {
            if(options.containsKey(OPTION_PUSH_ICON_KEY))
            {
                this.pushIcon = (String) options.get(OPTION_PUSH_ICON_KEY);
            }
            if(options.containsKey(OPTION_PUSH_LARGE_ICON_KEY))
            {
                this.pushLargeIcon = (String) options.get(OPTION_PUSH_LARGE_ICON_KEY);
            }
        }

        if(this.pushIcon == null || this.pushIcon.length() == 0)
        {
            Context context = MRGService.getAppContext();
            int iconResID = context.getApplicationInfo().icon;
            this.pushIcon = context.getResources().getResourceEntryName(iconResID);
        }
        if(this.pushLargeIcon == null || this.pushLargeIcon.length() == 0)
        {
            this.pushLargeIcon = this.pushIcon;
        }
        return this.pushIcon != null;
    }

    @Override
    public String getPushIcon()
    {
        return this.pushIcon;
    }

    @Override
    public String getPushLargeIcon()
    {
        return this.pushLargeIcon;
    }

    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationExDelegate getLocalDelegate()
    {
        return this.singleDelegate;
    }

    @Override
    public void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationExDelegate delegate)
    {
        this.singleDelegate.setDelegate(delegate);
    }

    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationExGroupDelegate getLocalGroupDelegate() {
        return this.groupDelegate;
    }

    @Override
    public void setLocalGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationExGroupDelegate delegate) {
        this.groupDelegate.setDelegate(delegate);
    }

    /**
     * Remote callbacks live in MRGSPushNotificationHandler's static delegate, not in this object.
     */
    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationExDelegate getRemoteDelegate()
    {
        return MRGSPushNotificationHandler.getDelegate();
    }

    @Override
    public void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationExDelegate delegate)
    {
        // A null delegate is ignored, so this setter cannot clear an existing remote delegate.
        if (delegate != null) {
            MRGSLog.v(TAG + ".setRemoteDelegate");
            MRGSPushNotificationHandler.setDelegate(delegate);
        }
    }

    /**
     * Returns silently when the icons are unset or local notifications are disabled; in that case
     * neither an alarm nor a stored copy is created.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void addLocalPush(MRGSPushNotification notification)
    {
        if(!isInitialized()) {
            MRGSLog.v(TAG + " is disabled. So addLocalPush does nothing.");
            return;
        }

        if(!isNotificationsEnabled(NOTIFICATIONS_TYPE_LOCAL)) {
            MRGSLog.v(TAG + " local notifications are disabled.");
            return;
        }
        MRGSLog.v(TAG + " addLocalPush");
        Context context = MRGService.getAppContext();
        int id = notification.getId();
        String message = notification.getMessage();

        initPath(context);

        String appPackageName = context.getPackageName();
        // The package name is the title fallback if the label lookup fails or there is no
        // PackageManager.
        String appName = context.getPackageName();
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                final ApplicationInfo ai = packageManager.getApplicationInfo(appPackageName, PackageManager.GET_META_DATA);
                appName = packageManager.getApplicationLabel(ai).toString();
            }
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e(MRGSLog.LOG_TAG, e.getMessage(), e);
        }

        // Looks up the icon name as a drawable first, then as a mipmap; if neither exists, 0 is
        // put in the extra.
        int iconResID = context.getResources().getIdentifier(notification.getIcon(), "drawable", appPackageName);
        if (iconResID == 0) {
            iconResID = context.getResources().getIdentifier(notification.getIcon(), "mipmap", appPackageName);
        }

        String title = notification.getTitle();
        // A null title falls back to the application label resolved above.
        if (title == null) {
            title = appName;
        }

        long date = notification.getDate().getTime();
        String sound = notification.getSound();
        int badgeNumber = notification.getBadgeNumber();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, MRGSLocalPushBroadcastReceiver.class);

        // Flattens the notification into primitive and string extras under fixed keys, since the
        // broadcast carries only this intent.
        notificationIntent.putExtra("MRGSNotificationId", id);
        notificationIntent.putExtra("MRGSNotificationTitle", title);
        notificationIntent.putExtra("MRGSNotificationMessage", message);
        notificationIntent.putExtra("MRGSNotificationIcon", iconResID);

        notificationIntent.putExtra("MRGSNotificationSound", sound);
        notificationIntent.putExtra("MRGSNotificationBadgeNumber", badgeNumber);
        notificationIntent.putExtra("MRGSNotificationGroupId", notification.getGroupId());
        notificationIntent.putExtra("MRGSNotificationGroupMessage", notification.getGroupMessage());
        notificationIntent.putExtra("MRGSNotificationGroupTitle", notification.getGroupTitle());
        notificationIntent.putExtra("MRGSNotificationCustomViewId", notification.getCustomViewId());
        notificationIntent.putExtra("MRGSNotificationCustomGroupCounterId", notification.getCustomGroupCounterId());
        notificationIntent.putExtra("MRGSLargeNotificationChannelVisibility", notification.getVisibility());

        MRGSMap imageIds = notification.getCustomImage();
        MRGSMap customText = notification.getCustomText();
        MRGSMap customTextStrings = notification.getCustomTextStrings();
        MRGSMap developerPayload = notification.getDeveloperPayload();

        // The payload is attached only when it is present and non-empty, encoded as a JSON string.
        if(developerPayload != null && developerPayload.size() > 0)
            notificationIntent.putExtra("MRGSNotificationDeveloperPayload", developerPayload.asJsonString());

        // imageIds, customText and customTextStrings are dereferenced without a null check, unlike
        // developerPayload above.
        if (imageIds.size() > 0)
            notificationIntent.putExtra("MRGSNotificationCustomImage", imageIds.asJsonString());

        if (customText.size() > 0)
            notificationIntent.putExtra("MRGSNotificationCustomText", customText.asJsonString());

        if (customTextStrings.size() > 0)
            notificationIntent.putExtra("MRGSNotificationCustomTextStrings", customTextStrings.asJsonString());

        if (notification.getLargeIcon() != null) {
            // Uses the same drawable-then-mipmap lookup for the large icon; this extra is added
            // only when a large icon name is set.
            int largeIconResID = context.getResources().getIdentifier(notification.getLargeIcon(), "drawable", appPackageName);
            if (largeIconResID == 0) {
                largeIconResID = context.getResources().getIdentifier(notification.getLargeIcon(), "mipmap", appPackageName);
            }
            notificationIntent.putExtra("MRGSLargeNotificationIcon", largeIconResID);
        }

        // Channel and channel-group extras are left out when null, rather than being stored as
        // null.
        if (notification.getChannelId() != null) {
            notificationIntent.putExtra("MRGSLargeNotificationChannelId", notification.getChannelId());
        }

        if (notification.getChannelName() != null) {
            notificationIntent.putExtra("MRGSLargeNotificationChannelName", notification.getChannelName());
        }

        if (notification.getChannelGroupId() != null) {
            notificationIntent.putExtra("MRGSLargeNotificationChannelGroupId", notification.getChannelGroupId());
        }

        if (notification.getChannelGroupName() != null) {
            notificationIntent.putExtra("MRGSLargeNotificationChannelGroupName", notification.getChannelGroupName());
        }

        // Only future dates get an alarm; a past or current date is still stored below but never
        // fires. The id is the request code, so adding another notification with the same id
        // replaces the earlier alarm, and FLAG_UPDATE_CURRENT swaps in the new extras.
        if (date > System.currentTimeMillis()) {
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.set(AlarmManager.RTC_WAKEUP, date, contentIntent);
        }

        // Appended even when an entry with the same id already exists, so the list can hold
        // duplicates; the whole list is rewritten to savePath on every add.
        localNotifications.add(notification.getJson());
        localNotifications.save(savePath);
    }

    /**
     * Cancels the alarm and deletes every stored entry with the given id, saving the file after
     * each removal. The cancel intent carries no extras but still matches the scheduled one,
     * because PendingIntent matching ignores extras and compares the component and request code.
     * Unlike addLocalPush, this does not require initialization.
     */
    @Override
    public void removeLocalPush(int id)
    {
        Context context = MRGService.getAppContext();
        initPath(context);

        for (int i = 0; i < localNotifications.size(); i++)
        {
            try {

                Object element = localNotifications.get(i);
                MRGSPushNotification notification = MRGSPushNotification.create(element.toString());
                if (notification != null && notification.getId() == id)
                {
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent notificationIntent = new Intent(context, MRGSLocalPushBroadcastReceiver.class);
                    PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    am.cancel(contentIntent);

                    localNotifications.remove(i);
                    localNotifications.save(savePath);

                    MRGSLog.v(TAG + " Local Notification Manager removed notification by id " + id);
                    // the next element has moved into slot i, so check it again
                    i--;
                }

            } catch (Throwable ex) {
                // A failure while parsing or cancelling one entry is only logged, and the loop
                // goes on to the next index.
                Log.e(MRGSLog.LOG_TAG, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Scans the whole list without stopping, so with duplicate ids the last match wins; returns
     * null when nothing matches.
     */
    @Override
    public MRGSPushNotification getLocalPush(int id)
    {
        MRGSPushNotification notification = null;
        for (int i = 0; i < localNotifications.size(); i++) {
            //noinspection ConstantConditions
            MRGSPushNotification object = MRGSPushNotification.create(localNotifications.get(i).toString());
            if (object.getId() == id) {
                notification = object;
            }
        }
        return notification;
    }

    /**
     * Returns a new list of freshly parsed notification objects, so changing it touches neither
     * the stored list nor the file; null elements are skipped.
     */
    @SuppressWarnings("unchecked")
    @Override
    public MRGSList getAllLocalPushes() {
        MRGSList notifications = new MRGSList();
        for (int i = 0; i < localNotifications.size(); i++) {
            Object element = localNotifications.get(i);
            if (element != null) {
                //noinspection ConstantConditions
                MRGSPushNotification object = MRGSPushNotification.create(element.toString());
                notifications.add(object);
            }
        }
        return notifications;
    }

    /**
     * The enable state lives in NotificationCenterState, which initialize restores; addLocalPush
     * checks the LOCAL type before scheduling.
     */
    @Override
    public void enableNotifications(@NotificationType int type)
    {
        MRGSLog.v(TAG + " enableNotifications with type: " + type);
        state.enableNotifications(type);
    }

    @Override
    public void disableNotifications(@NotificationType int type) {
        MRGSLog.v(TAG + " disableNotifications with type: " + type);
        state.disableNotifications(type);
    }

    @Override
    public boolean isNotificationsEnabled(@NotificationType int type)
    {
        return state.isNotificationsEnabled(type);
    }

    /**
     * Reflects the system-level permission for the given context and is independent of
     * NotificationCenterState.
     */
    @Override
    public boolean areNotificationsEnabled(Context context)
    {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Does nothing below API 26, where channels do not exist. The light color is always blue,
     * while lights and vibration follow the channel's flags.
     */
    @Override
    public void createNotificationChannel(Context context, MRGSPushNotification.MRGSPushNotificationChannel channel)
    {
        MRGSLog.function();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(channel.Id, channel.Name, channel.Importance);

            if (!MRGSStringUtils.isEmpty(channel.Description)) {
                notificationChannel.setDescription(channel.Description);
            }
            notificationChannel.enableLights(channel.ShowLights);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(channel.ShouldVibrate);
            notificationChannel.setGroup(channel.Group);

            if (!MRGSStringUtils.isEmpty(channel.Sound)) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                notificationChannel.setSound(Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE
                                + "://"
                                + context.getPackageName()
                                + "/raw/"
                                + channel.Sound),
                        audioAttributes);
            }

            MRGSLog.vp(TAG + " createNotificationChannel: " + channel.toString());
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void createNotificationChannelGroup(Context context, MRGSPushNotification.MRGSPushNotificationChannelsGroup channelsGroup) {
        MRGSLog.function();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(channelsGroup.Id, channelsGroup.Name);
            MRGSLog.vp(TAG + " createNotificationChannelsGroup: " + channelsGroup.toString());
            NotificationManagerCompat.from(context).createNotificationChannelGroup(notificationChannelGroup);
        }
    }

    /**
     * Linear search over getNotificationChannels; always false below API 26, because that list is
     * empty there.
     */
    @Override
    public boolean isNotificationChannelExists(Context context, String channelId) {
        List<MRGSPushNotification.MRGSPushNotificationChannel> channels = this.getNotificationChannels(context);
        for (MRGSPushNotification.MRGSPushNotificationChannel channel : channels) {
            // equals is called on the listed channel's id, so a null channelId just gives false.
            if (channel.Id.equals(channelId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNotificationGroupExists(Context context, String groupId) {
        List<MRGSPushNotification.MRGSPushNotificationChannelsGroup> groups = this.getNotificationChannelGroups(context);
        for (MRGSPushNotification.MRGSPushNotificationChannelsGroup group : groups) {
            if (group.Id.equals(groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies each platform channel into the library type; a channel without a sound gets an empty
     * string, not null.
     */
    @Override
    public List<MRGSPushNotification.MRGSPushNotificationChannel> getNotificationChannels(Context context) {
        MRGSLog.function();
        List<MRGSPushNotification.MRGSPushNotificationChannel> channels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> notificationChannels = NotificationManagerCompat.from(context).getNotificationChannels();
            channels = new ArrayList<>(notificationChannels.size());
            for (NotificationChannel notificationChannel : notificationChannels) {
                MRGSPushNotification.MRGSPushNotificationChannel mrgsChannel = new MRGSPushNotification.MRGSPushNotificationChannel();
                mrgsChannel.Id = notificationChannel.getId();
                mrgsChannel.Description = notificationChannel.getDescription();
                mrgsChannel.Group = notificationChannel.getGroup();
                mrgsChannel.Name = notificationChannel.getName().toString();
                mrgsChannel.ShouldVibrate = notificationChannel.shouldVibrate();
                mrgsChannel.ShowLights = notificationChannel.shouldShowLights();
                mrgsChannel.Importance = notificationChannel.getImportance();
                if (notificationChannel.getSound() != null) {
                    mrgsChannel.Sound = notificationChannel.getSound().toString();
                } else {
                    mrgsChannel.Sound = "";
                }
                channels.add(mrgsChannel);
            }
        } else {
            channels = new ArrayList<>();
        }
        return channels;
    }

    /**
     * Uses the same mapping for groups, keeping only the id and the name.
     */
    @Override
    public List<MRGSPushNotification.MRGSPushNotificationChannelsGroup> getNotificationChannelGroups(Context context) {
        MRGSLog.function();
        List<MRGSPushNotification.MRGSPushNotificationChannelsGroup> channelsGroup;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannelGroup> notificationChannelGroups = NotificationManagerCompat.from(context).getNotificationChannelGroups();
            channelsGroup = new ArrayList<>(notificationChannelGroups.size());
            for (NotificationChannelGroup notificationChannelGroup : notificationChannelGroups) {
                MRGSPushNotification.MRGSPushNotificationChannelsGroup mrgsChannelsGroup = new MRGSPushNotification.MRGSPushNotificationChannelsGroup();
                mrgsChannelsGroup.Id = notificationChannelGroup.getId();
                mrgsChannelsGroup.Name = notificationChannelGroup.getName().toString();
                channelsGroup.add(mrgsChannelsGroup);
            }
        } else {
            channelsGroup = new ArrayList<>();
        }
        return channelsGroup;
    }

    /**
     * There is no version check here; NotificationManagerCompat does nothing for channels below
     * API 26.
     */
    @Override
    public void deleteNotificationChannel(Context context, String channelId) {
        MRGSLog.function();
        NotificationManagerCompat.from(context).deleteNotificationChannel(channelId);
    }

    @Override
    public void deleteNotificationChannelGroup(Context context, String channelGroupId) {
        MRGSLog.function();
        NotificationManagerCompat.from(context).deleteNotificationChannelGroup(channelGroupId);
    }


}
