package app.publish

import com.beldarex.domain.util.Result
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the fetch with the instance's push token. */
class ResultCallback(private val continuation: Continuation<Any?>) : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(result: InstanceIdResult?) {
        continuation.resume(Result.Success(result?.getToken()))
    }
}
