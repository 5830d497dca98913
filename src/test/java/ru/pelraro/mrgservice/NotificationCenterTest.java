/*
 * Robolectric tests of how the notification center handles local pushes. They check scheduling
 * against the shadow AlarmManager, persistence across simulated restarts, the enabled state per
 * notification type, notification channels and groups, and how calls reach older delegate
 * interfaces. Each test starts from a process cleared by TestSupport.clearProcess and gets its
 * center from TestSupport.restart, which builds it anew from the saved file and preferences. Call
 * order matters here. A push added before a start, while local notifications are disabled, or with
 * a past date is expected to set no alarm.
 */
package ru.pelraro.mrgservice;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.mrgservice.TestSupport.alarms;
import static ru.pelraro.mrgservice.TestSupport.push;
import static ru.pelraro.mrgservice.TestSupport.restart;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One minute ahead, so a push with this date counts as future, while dates of 1000 or 2000 ms
     * since the epoch are long past.
     */
    private final long due = System.currentTimeMillis() + 60_000;

    @Before
    public void setUp() throws Exception {
        // Drops the center singleton, the transfer buffer and the handler delegate so that nothing
        // from another test leaks in.
        TestSupport.clearProcess();
    }

    @Test
    public void startFallsBackToTheAppIconAndInitializeTakesGivenIcons() throws Exception {
        // With an empty app id and no options, both icon names are expected to default to
        // "ic_launcher".
        MRGSNotificationCenter center = restart("");
        assertEquals("ic_launcher", center.getPushIcon());
        assertEquals("ic_launcher", center.getPushLargeIcon());

        Bundle options = new Bundle();
        options.putString("pushIcon", "push_icon");
        // An empty large icon counts as not given, so the test expects it to take the pushIcon
        // value.
        options.putString("pushLargeIcon", "");
        assertTrue(MRGSNotificationCenterImpl.initialize(options));
        assertEquals("push_icon", center.getPushIcon());
        assertEquals("push_icon", center.getPushLargeIcon());
    }

    @Test
    public void localPushesAreScheduledReadBackAndRemoved() throws Exception {
        // This goes to whatever instance exists before any start in this test, and the test
        // expects no alarm from it.
        MRGSNotificationCenterImpl.getInstance().addLocalPush(push(5, due, ""));
        assertTrue(alarms().isEmpty());

        MRGSNotificationCenter center = restart("");
        center.addLocalPush(push(1, due, ",\"title\":\"Title\",\"message\":\"Text\",\"developerPayload\":{\"k\":\"v\"}"));
        // Dated in the past, so it is expected to be stored but not scheduled.
        center.addLocalPush(push(2, 1000, ""));
        // Re-adding id 1 replaces the stored push (its message reads "Again" below), yet the one
        // alarm keeps the first push's time and extras.
        center.addLocalPush(push(1, 2000, ",\"message\":\"Again\""));
        center.disableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_LOCAL);
        // Added after local notifications are disabled, so it is neither scheduled nor stored.
        center.addLocalPush(push(3, due, ""));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(due, alarms.get(0).getTriggerAtMs());
        // The alarm's PendingIntent is expected to be immutable.
        assertTrue(shadowOf(alarms.get(0).operation).isImmutable());
        Bundle extras = shadowOf(alarms.get(0).operation).getSavedIntent().getExtras();
        assertEquals("Title", extras.getString("MRGSNotificationTitle"));
        assertEquals("Text", extras.getString("MRGSNotificationMessage"));
        // The developer payload object travels in the alarm intent as its JSON text.
        assertEquals("{\"k\":\"v\"}", extras.getString("MRGSNotificationDeveloperPayload"));
        assertEquals("Again", center.getLocalPush(1).getMessage());
        assertNull(center.getLocalPush(3));
        assertEquals(3, center.getAllLocalPushes().size());

        // Removing a push also cancels its alarm.
        center.removeLocalPush(1);
        assertTrue(alarms().isEmpty());
        assertNull(center.getLocalPush(1));
        assertEquals(1, center.getAllLocalPushes().size());
    }

    @Test
    public void pushesAndEnableStateOutliveARestart() throws Exception {
        MRGSNotificationCenter center = restart("");
        center.addLocalPush(push(1, due, ""));
        center.addLocalPush(push(2, 1000, ""));
        center.disableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE);
        // Cancels the alarm directly in AlarmManager, bypassing the center, so the next start must
        // schedule it again from the saved pushes.
        app.getSystemService(android.app.AlarmManager.class).cancel(alarms().get(0).operation);

        center = restart("");
        assertEquals(2, center.getAllLocalPushes().size());
        // Only the future push is rescheduled, at its original time; the push dated 1000 gets no
        // alarm.
        assertEquals(1, alarms().size());
        assertEquals(due, alarms().get(0).getTriggerAtMs());
        assertTrue(center.isNotificationsEnabled(MRGSNotificationCenter.NOTIFICATIONS_TYPE_LOCAL));
        assertFalse(center.isNotificationsEnabled(MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE));
        // ALL reports enabled only while both local and remote are enabled.
        assertFalse(center.isNotificationsEnabled(MRGSNotificationCenter.NOTIFICATIONS_TYPE_ALL));
        // Enabling ALL also turns remote back on.
        center.enableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_ALL);
        assertTrue(center.isNotificationsEnabled(MRGSNotificationCenter.NOTIFICATIONS_TYPE_ALL));
    }

    @Test
    public void channelsAndGroupsAreCreatedListedAndDeleted() throws Exception {
        MRGSNotificationCenter center = restart("");
        MRGSPushNotification.MRGSPushNotificationChannelsGroup group = new MRGSPushNotification.MRGSPushNotificationChannelsGroup();
        group.Id = "games";
        group.Name = "Games";
        center.createNotificationChannelGroup(app, group);
        MRGSPushNotification.MRGSPushNotificationChannel channel = new MRGSPushNotification.MRGSPushNotificationChannel();
        channel.Id = "events";
        channel.Name = "Events";
        channel.Description = "Game events";
        channel.Group = "games";
        // A raw resource name, which is expected to be listed back as an android.resource URI
        // under the app package.
        channel.Sound = "ding";
        channel.Importance = NotificationManager.IMPORTANCE_HIGH;
        center.createNotificationChannel(app, channel);

        assertTrue(center.isNotificationGroupExists(app, "games"));
        // Index 0 is safe because this test creates exactly one group and one channel.
        assertEquals("Games", center.getNotificationChannelGroups(app).get(0).Name);
        MRGSPushNotification.MRGSPushNotificationChannel listed = center.getNotificationChannels(app).get(0);
        assertEquals(Arrays.asList("events", "Events", "Game events", "games", "android.resource://ru.pelraro.mrgservice/raw/ding"),
                Arrays.asList(listed.Id, listed.Name, listed.Description, listed.Group, listed.Sound));

        center.deleteNotificationChannel(app, "events");
        center.deleteNotificationChannelGroup(app, "games");
        assertFalse(center.isNotificationChannelExists(app, "events"));
        assertFalse(center.isNotificationGroupExists(app, "games"));
    }

    @Test
    public void olderInterfaceLocalDelegatesAreCalled() throws Exception {
        MRGSNotificationCenter center = restart("");
        TestSupport.Recorder older = new TestSupport.Recorder();
        // The casts pick the overloads that take the older interfaces, whose methods carry no
        // extras map.
        center.setLocalDelegate((MRGSPushNotificationHandler.MRGSPushNotificationDelegate) older);
        center.setLocalGroupDelegate((MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate) older);

        // Calls through the returned delegate use the newer signatures, and the test expects them
        // to reach the older methods with the map left out.
        center.getLocalDelegate().receivedNotification(1, "Text", "portrait", new MRGSMap(), false);
        center.getLocalDelegate().clickOnNotification(1, "Text", "portrait", new MRGSMap(), false);
        center.getLocalGroupDelegate().clickOnNotificationGroup(7, Arrays.asList(1, 2), Arrays.asList(new MRGSMap(), new MRGSMap()), false);
        assertEquals(Arrays.asList("old received 1 false", "old click 1 false", "old group 7 [1, 2]"), older.calls);
    }
}
