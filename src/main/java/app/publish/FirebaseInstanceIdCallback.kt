package app.publish

import com.beldarex.domain.util.Result
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the fetch with the failure of the instance id request. */
class FirebaseInstanceIdCallback(private val continuation: Continuation<Any?>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resume(Result.Failure<String>(exception))
    }
}
