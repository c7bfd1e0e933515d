/*
 * Bridges the Firebase instance ID task to a suspending fetch by handing the continuation to both
 * a success listener and a failure listener.
 */
package app.publish

import app.user.remote.ResponseFetcher
import com.google.firebase.iid.FirebaseInstanceId
import kotlin.coroutines.suspendCoroutine

class SuspendingResultFetcher : ResponseFetcher {
    override suspend fun fetch(): Any? = suspendCoroutine { cont ->
        val task = FirebaseInstanceId.getInstance().getInstanceId()
        task.addOnSuccessListener(ResultCallback(cont))
        task.addOnFailureListener(FirebaseInstanceIdCallback(cont))
    }
}
