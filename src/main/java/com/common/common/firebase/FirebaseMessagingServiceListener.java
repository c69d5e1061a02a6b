/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages go to FirebaseEventSender, any
 * exception being caught and logged; each new token is logged at debug level and passed to
 * AppsFlyerManager as the uninstall token.
 */
package com.common.common.firebase;

import app.tracking.AppsFlyerManager;
import app.tracking.FirebaseEventSender;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.COMLogger;

public class FirebaseMessagingServiceListener extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            FirebaseEventSender.handleMessage(message);
        } catch (Exception e) {
            // Only this fixed message is logged; the caught exception itself is not passed on.
            COMLogger.logErrorTagged("FirebaseMessagingServiceListener", "onMessageReceived error");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        COMLogger.logTaggedDebug("FirebaseMessagingServiceListener", "==token==" + token);
        AppsFlyerManager.setUninstallToken(token);
    }
}
