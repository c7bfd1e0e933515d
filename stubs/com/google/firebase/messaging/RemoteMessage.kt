// Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging): a push message's data
// entries. No message ever arrives here (see FirebaseMessagingService); only the members the app calls.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>) {

    override fun toString(): String = "RemoteMessage(data=$data)"
}
