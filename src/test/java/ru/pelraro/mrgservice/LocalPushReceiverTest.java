/*
 * A Robolectric test that adds three local pushes in one group, fires their alarms, and checks the
 * posted notifications, the created channel, the custom views, the group summary, and the delegate
 * calls that follow clicks.
 */
package ru.pelraro.mrgservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.mrgservice.TestSupport.click;
import static ru.pelraro.mrgservice.TestSupport.fire;
import static ru.pelraro.mrgservice.TestSupport.push;
import static ru.pelraro.mrgservice.TestSupport.restart;

@RunWith(RobolectricTestRunner.class)
public class LocalPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.clearProcess();
    }

    @Test
    public void dueLocalPushesAreShownAndTheirClicksReachTheLocalDelegates() throws Exception {
        MRGSNotificationCenter center = restart("");
        long due = System.currentTimeMillis() + 60_000;
        center.addLocalPush(push(1, due, ",\"message\":\"First\",\"channelId\":\"news\",\"channelName\":\"News\","
                + "\"sound\":\"ding\",\"badgeNumber\":3,\"groupId\":7"));
        center.addLocalPush(push(2, due, ",\"title\":\"Second\",\"message\":\"Second text\",\"groupId\":7,"
                + "\"developerPayload\":{\"k\":\"v\"},\"customViewId\":" + android.R.layout.activity_list_item
                + ",\"customImage\":{\"" + android.R.id.icon + "\":\"ic_launcher\"},\"customText\":{\"" + android.R.id.text1 + "\":\"Custom\"}"));
        center.addLocalPush(push(3, due, ",\"message\":\"Third\",\"groupId\":7,\"groupTitle\":\"Group title\",\"customViewId\":"
                + android.R.layout.activity_list_item + ",\"customGroupCounterId\":" + android.R.id.text1));

        // Push 1 fires before any delegate is set, so its received call is not among the recorded
        // ones.
        fire(1);
        TestSupport.Recorder delegate = new TestSupport.Recorder();
        // One recorder serves as both the local and the group delegate, so the expected list holds
        // both kinds of call in order.
        center.setLocalDelegate((MRGSPushNotificationHandler.MRGSPushNotificationExDelegate) delegate);
        center.setLocalGroupDelegate((MRGSPushNotificationHandler.MRGSPushNotificationExGroupDelegate) delegate);
        fire(2);
        fire(3);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        Notification first = notifications.getNotification(1);
        assertEquals("news", first.getChannelId());
        assertEquals("MRGService", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("First", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(3, first.number);
        assertEquals("7", first.getGroup());
        // Push 1 made the "news" channel, so the channel's name and raw sound URI come from that
        // push.
        assertEquals("News", manager.getNotificationChannel("news").getName());
        assertEquals("android.resource://ru.pelraro.mrgservice/raw/ding", manager.getNotificationChannel("news").getSound().toString());
        Notification second = notifications.getNotification(2);
        // Push 2 names no channel, so the default channel and default channel group are made.
        assertEquals(MRGSNotificationCenter.DEFAULT_CHANNEL_ID, second.getChannelId());
        assertTrue(center.isNotificationGroupExists(app, MRGSNotificationCenter.DEFAULT_GROUP_ID));
        // The test inflates the custom RemoteViews to read the text that customText set.
        TextView text = second.contentView.apply(app, new FrameLayout(app)).findViewById(android.R.id.text1);
        assertEquals("Custom", text.getText().toString());
        TextView counter = notifications.getNotification(3).contentView.apply(app, new FrameLayout(app)).findViewById(android.R.id.text1);
        // Pushes 1 and 2 are active in group "7" with no tag, so push 3's counter is 1 + 2 = 3;
        // the tagged summary is not counted.
        assertEquals("3", counter.getText().toString());
        // The summary is posted again with push 3, so its title is push 3's groupTitle.
        Notification summary = notifications.getNotification(MRGSLocalPushBroadcastReceiver.GROUP_SUMMARY_TAG, 7);
        assertEquals("Group title", summary.extras.getString(Notification.EXTRA_TITLE));

        assertTrue(shadowOf(first.contentIntent).isImmutable() && shadowOf(summary.contentIntent).isImmutable());
        click(first.contentIntent);
        click(summary.contentIntent);
        // The group click lists every local push in group 7, in order, with payloads in step; push
        // 1 carries no payload, so it shows {}.
        assertEquals(Arrays.asList("received 2 Second text {k=v} false", "received 3 Third {} false", "click 1 {} false", "group 7 [1, 2, 3] [{}, {k=v}, {}]"), delegate.calls);
    }
}
