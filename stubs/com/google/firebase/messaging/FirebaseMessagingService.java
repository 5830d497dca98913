// Stand-in for Firebase Cloud Messaging's service, which no registry here serves: a plain
// Service whose onMessageReceived the host (in tests, the test) calls with each message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
