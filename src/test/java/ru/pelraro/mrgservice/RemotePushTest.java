/*
 * Robolectric tests of remote push handling. Each message data map goes straight into a newly
 * set-up MRGSPushNotificationHandler service. The tests then check what the shadow
 * NotificationManager shows, which delegate calls a TestSupport.Recorder collects, and which
 * tracking requests reach MRGSTransferManager.sendingBuffer. The app id given to restart matters.
 * With "app" the requests are queued at once. With an empty id they are held until the next start
 * that has an id. Disabling remote notifications is expected to suppress all three outcomes.
 */
package ru.pelraro.mrgservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.mrgservice.TestSupport.click;
import static ru.pelraro.mrgservice.TestSupport.restart;

@RunWith(RobolectricTestRunner.class)
public class RemotePushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Notifications posted by the handler are looked up here by an id that the tests expect to
     * equal pushArtikulId.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    @Before
    public void setUp() throws Exception {
        TestSupport.clearProcess();
    }

    private static void receive(Map<String, String> data) {
        // setupService creates a fresh handler and runs its onCreate before the message is
        // delivered.
        Robolectric.setupService(MRGSPushNotificationHandler.class).onMessageReceived(new RemoteMessage(data));
    }

    /** Each queued request as its action and push id. */
    private static List<String> sent() {
        List<String> requests = new ArrayList<>();
        for (MRGSMap request : MRGSTransferManager.sendingBuffer) {
            // Each request holds a GET map with the action and a POST map with the push id, giving
            // for example "PushNotificationDidDelivered 41".
            requests.add(((MRGSMap) request.get("GET")).get("action") + " " + ((MRGSMap) request.get("POST")).get("pushArtikulId"));
        }
        return requests;
    }

    @Test
    public void theHandlerIsEnabledByTheStart() throws Exception {
        ComponentName handler = new ComponentName(app, MRGSPushNotificationHandler.class);
        // Before any start the handler component is not enabled; the start is what enables it.
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(handler));
        restart("app");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(handler));
    }

    @Test
    public void remotePushesAreShownToldAndTracked() throws Exception {
        MRGSNotificationCenter center = restart("app");
        TestSupport.Recorder delegate = new TestSupport.Recorder();
        center.setRemoteDelegate((MRGSPushNotificationHandler.MRGSPushNotificationExDelegate) delegate);
        receive(Map.of("pushArtikulId", "41", "title", "Sale", "message", "Today only", "payload", "{\"k\":\"v\"}"));
        receive(Map.of("pushArtikulId", "42", "message", "No title"));
        // Switching to the older interface partway through, so the later push 43 and the click on
        // 41 reach the "old" methods.
        center.setRemoteDelegate((MRGSPushNotificationHandler.MRGSPushNotificationDelegate) delegate);
        // With no message, the push is expected to be silent: nothing is shown, and the delegate
        // gets true for isSilentNotification.
        receive(Map.of("pushArtikulId", "43", "payload", "{\"k\":\"silent\"}"));

        Notification shown = notifications.getNotification(41);
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today only", shown.extras.getString(Notification.EXTRA_TEXT));
        // A push without a title is expected to show "MRGService" as its title.
        assertEquals("MRGService", notifications.getNotification(42).extras.getString(Notification.EXTRA_TITLE));
        assertNull(notifications.getNotification(43));
        click(shown.contentIntent);

        // Push 42 carries no payload, so its extras print as an empty map.
        assertEquals(Arrays.asList("received 41 Today only {k=v} false", "received 42 No title {} false", "old received 43 true", "old click 41 false"),
                delegate.calls);
        // Each received push, silent ones included, queues a delivered request, and the click
        // queues a click request.
        assertEquals(Arrays.asList("PushNotificationDidDelivered 41", "PushNotificationDidDelivered 42",
                "PushNotificationDidDelivered 43", "clickPushNotification 41"), sent());
    }

    @Test
    public void withoutAnAppIdTrackingIsStoredAndSentByTheNextStart() throws Exception {
        restart("");
        receive(Map.of("pushArtikulId", "44", "message", "Hello"));
        click(notifications.getNotification(44).contentIntent);
        // Without an app id nothing is queued yet.
        assertTrue(sent().isEmpty());

        restart("app");
        // The next start with an id queues the held delivery and click, in the order they
        // happened.
        assertEquals(Arrays.asList("PushNotificationDidDelivered 44", "clickPushNotification 44"), sent());
    }

    @Test
    public void nothingIsShownToldOrTrackedWhileRemoteNotificationsAreDisabled() throws Exception {
        MRGSNotificationCenter center = restart("app");
        TestSupport.Recorder delegate = new TestSupport.Recorder();
        center.setRemoteDelegate((MRGSPushNotificationHandler.MRGSPushNotificationExDelegate) delegate);
        center.disableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE);
        receive(Map.of("pushArtikulId", "45", "message", "Hello"));

        assertEquals(0, notifications.size());
        assertTrue(delegate.calls.isEmpty());
        assertTrue(sent().isEmpty());
    }
}
