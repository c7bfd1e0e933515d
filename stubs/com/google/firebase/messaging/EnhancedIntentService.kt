// Stand-in for Firebase Cloud Messaging's intent service base (com.google.firebase:firebase-messaging), which
// can't be had here: no push service reaches this host. A service that handles each intent it is handed and
// then completes the source the caller waits on; only the members the app calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.TaskCompletionSource

abstract class EnhancedIntentService : Service() {

    abstract fun handleIntent(intent: Intent)

    override fun onBind(intent: Intent?): IBinder? = null

    /** Handles the intent, then completes the source, also when handling fails. */
    fun processIntent(intent: Intent, source: TaskCompletionSource<Void?>) {
        try {
            handleIntent(intent)
        } finally {
            source.setResult(null)
        }
    }
}
