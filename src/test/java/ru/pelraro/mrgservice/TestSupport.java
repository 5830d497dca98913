/*
 * Helpers shared by the Robolectric tests. They reset the process-wide static state, simulate a
 * process start, build local pushes from JSON, read the scheduled alarms, and fire alarms or click
 * PendingIntents with the main looper idled afterwards. Recorder is the delegate the tests
 * register and then inspect. restart must run before the center is used, because dropCenter leaves
 * no instance until MRGService.service builds one.
 */
package ru.pelraro.mrgservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the library as a host app does, after dropping what an earlier test left in the process.
 */
class TestSupport {

    static void clearProcess() throws Exception {
        dropCenter();
        MRGSTransferManager.sendingBuffer.clear();
        // Clears the handler's delegate, which outlives any single center.
        MRGSPushNotificationHandler.setDelegate(null);
    }

    /** A process start: a new center, built from the saved file and preferences. */
    static MRGSNotificationCenter restart(String appId) throws Exception {
        dropCenter();
        // Starts the library with the application context; an empty appId gives a start without
        // tracking.
        MRGService.service(RuntimeEnvironment.getApplication(), appId);
        return MRGSNotificationCenterImpl.getInstance();
    }

    private static void dropCenter() throws Exception {
        // Reflection on the private static field "instance"; renaming that field makes this throw
        // NoSuchFieldException.
        Field instance = MRGSNotificationCenterImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static MRGSPushNotification push(int id, long date, String moreJson) {
        // push(1, 1000, "") gives {"id":1,"date":1000}; moreJson must start with a comma and hold
        // complete key-value pairs.
        return MRGSPushNotification.create("{\"id\":" + id + ",\"date\":" + date + moreJson + "}");
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Fires the alarm of the local push with this id as the system does, and delivers it. */
    static void fire(int id) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Matches on the MRGSNotificationId extra; an alarm lacking it reads as 0, and every
            // alarm that matches is sent.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("MRGSNotificationId", 0) == id) {
                alarm.operation.send();
            }
        }
        // Runs what the send posted to the main looper, so delivery has finished when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(PendingIntent intent) throws Exception {
        intent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes down each call of each delegate interface, in order. */
    static class Recorder implements MRGSPushNotificationHandler.MRGSPushNotificationExDelegate,
            MRGSPushNotificationHandler.MRGSPushNotificationExGroupDelegate,
            MRGSPushNotificationHandler.MRGSPushNotificationDelegate,
            MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate {
        /**
         * One list shared by all interfaces, so calls that arrive through different delegate types
         * keep their relative order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void clickOnNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification) {
            // The newer click leaves out messageId while received includes it; tests expect a map
            // to print like {k=v}.
            calls.add("click " + senderId + " " + customExtra + " " + isSilentNotification);
        }

        @Override
        public void receivedNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification) {
            calls.add("received " + senderId + " " + messageId + " " + customExtra + " " + isSilentNotification);
        }

        @Override
        public void clickOnNotificationGroup(int groupID, List<Integer> senderIDs, List<MRGSMap> customExtras, boolean isSilentNotification) {
            calls.add("group " + groupID + " " + senderIDs + " " + customExtras);
        }

        @Override
        public void clickOnNotification(int senderId, String messageId, String orientation, boolean isSilentNotification) {
            // Older-interface calls are prefixed "old" so that tests can tell which overload was
            // reached.
            calls.add("old click " + senderId + " " + isSilentNotification);
        }

        @Override
        public void receivedNotification(int senderId, String messageId, String orientation, boolean isSilentNotification) {
            calls.add("old received " + senderId + " " + isSilentNotification);
        }

        @Override
        public void clickOnNotificationGroup(int groupID, List<Integer> senderIDs, boolean isSilentNotification) {
            calls.add("old group " + groupID + " " + senderIDs);
        }
    }
}
