// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which can't be had here. No push
// service is reached from this host: the instance id is made on this device, as Firebase makes it, and the
// token that the app server is given is made here with it, so sign-in can go on; no push message ever comes.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseInstanceId private constructor() {

    private val result = object : InstanceIdResult {
        private val id = UUID.randomUUID().toString().replace("-", "").take(22)
        private val token = "$id:${UUID.randomUUID()}"

        override fun getId(): String = id
        override fun getToken(): String = token
    }

    fun getInstanceId(): Task<InstanceIdResult> = Task.succeeded(result)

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
