/*
 * Saves a storyboard model under a vsid and returns the storyboard id the server reports.
 * Connectivity is checked first. An HTTP failure with parsed error code 1330 triggers a fetch by
 * the model's id and a second save under the fetched id. Other HTTP failures are rethrown wrapped
 * in PassthroughErrorModel. Every throwable ends up as an error Result.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.entity.request.StoryboardRequest
import com.beldarex.data.api.parser.toErrorModelOrNull
import com.beldarex.data.mapper.raw
import com.beldarex.domain.Result
import com.beldarex.domain.model.PassthroughErrorModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import retrofit2.HttpException

internal suspend fun StoryboardRepositoryImpl.saveStoryboardWithResult(
    vsid: String,
    storyboardModel: StoryboardModel,
    isPreviewOnly: Boolean
): Result<String, Throwable> = try {
    if (networkConnectivityStatus.isNotAvailable()) {
        throw NetworkNotAvailableException()
    }
    val request = StoryboardRequest(
        storyboard = storyboardModel.raw(),
        previewOnly = isPreviewOnly.takeIf { it }?.let { 1 }
    )
    val response = try {
        api.setStoryboard(vsid, request)
    } catch (httpException: HttpException) {
        val errorModel = httpException.toErrorModelOrNull()
        // On error code 1330 the storyboard is saved again under the id returned by the server
        if (errorModel != null && errorModel.errorCode == 1330) {
            val storyboardId = api.getStoryboard(vsid = storyboardModel.id).storyboard.id
            // The fetched id replaces both the path argument and the id inside the request body,
            // so the two agree.
            api.setStoryboard(storyboardId, request.copy(storyboard = request.storyboard.copy(id = storyboardId)))
        } else {
            throw PassthroughErrorModel(errorModel, httpException)
        }
    }
    if (response.isSuccess) {
        // A successful response with a null storyboardId throws here, and the outer catch turns
        // that into an error Result.
        Result.success(response.storyboardId!!)
    } else {
        error("Response was failed")
    }
} catch (t: Throwable) {
    Result.error(t)
}
