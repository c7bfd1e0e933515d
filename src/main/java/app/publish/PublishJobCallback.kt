/*
 * Resumes a suspended coroutine with the publish job returned by the SDK, both when a job is put
 * and when it is fetched. Errors keep their HTTP status, and a job without destinations is also
 * reported as a failure.
 */
package app.publish

import app.mapper.toPublishJobs
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.PublishJobs
import com.valrebex.networking2.PublishJob
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import network.errors.HttpException

/**
 * Implementation of [VimeoCallback] from the network SDK for a publish job
 */
class PublishJobCallback(private val continuation: Continuation<Result<PublishJobs>>) :
    VimeoCallback<PublishJob> {
    override fun onError(error: VimeoResponse.Error) {
        continuation.resume(Result.Failure(HttpException(error.httpStatusCode, error.message)))
    }

    override fun onSuccess(response: VimeoResponse.Success<PublishJob>) {
        // A response without destinations resumes the continuation with a failure.
        val destinations = response.data.destinations
        if (destinations == null) {
            // The status code of the otherwise successful response is reused for this
            // HttpException.
            continuation.resume(Result.Failure(HttpException(response.httpStatusCode, "Publish job has no destinations")))
            return
        }
        // firstPublishDate is handed to the conversion together with the destinations.
        continuation.resume(Result.Success(destinations.toPublishJobs(response.data.firstPublishDate)))
    }
}
