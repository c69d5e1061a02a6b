/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Google Maven only): the base service that
 * receives FCM messages and new registration tokens. No push channel exists here, so nothing calls it on its own.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
