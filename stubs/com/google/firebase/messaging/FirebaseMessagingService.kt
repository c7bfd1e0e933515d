// Stand-in for Firebase Cloud Messaging's service base (com.google.firebase:firebase-messaging), which can't be
// had here: no push service reaches this host, so no message or new token is ever handed to the service. A bound
// service with the two callbacks the app overrides; only the members the app calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /** A push message arrived (never, here). */
    open fun onMessageReceived(remoteMessage: RemoteMessage) = Unit

    /** The device got a new push token (never, here: the token is made on the device, see FirebaseInstanceId). */
    open fun onNewToken(token: String) = Unit
}
