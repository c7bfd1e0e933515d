// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which can't be had here: no push
// service is reached from this host, so asking for the instance id fails as Firebase does without it.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import java.io.IOException

class FirebaseInstanceId private constructor() {

    fun getInstanceId(): Task<InstanceIdResult> = Task.failed(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}

/** Stand-in for Firebase's InstanceIdResult: the instance id and its push token. */
interface InstanceIdResult {
    fun getId(): String
    fun getToken(): String
}
