/*
 * A continuation for VideoUploader.upload that keeps the upload's values between suspensions. When
 * resumed, it stores the resumed value, sets the top bit of labelBits and calls upload again with
 * itself. The suppression lets it extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package download

import com.beldarex.domain.util.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UploadSuspendContinuation(
    val outer: VideoUploader,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var controller: VideoUploader? = null
    var result: Result<*>? = null
    var state: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Any?): Any? {
        state = result
        // flags the continuation as being resumed
        labelBits = labelBits or (1 shl 31)
        return VideoUploader.upload(outer, this)
    }
}
