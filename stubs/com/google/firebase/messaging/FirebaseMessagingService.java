// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: the push server is a server that
// commands devices and is not here. Own code written from the app's caller. A run or test plays that
// server: it sets the service up and hands it a RemoteMessage through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each message the push server sends to this device. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
