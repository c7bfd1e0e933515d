/*
 * Contract that pages through recent uploads and Vimeo videos and deletes an upload by id. Each
 * call returns a list, or a Boolean for delete, or one of four Error objects. NoResults and
 * NoMoreItems have matching plain Exception classes for uploads and Vimeo videos, while server
 * failures use ServerErrorException subclasses.
 */
package com.beldarex.domain.repository.gallery

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.gallery.Asset

interface RecentUploadsRepository {
    sealed class Error {
        object ServerError : Error()

        object NetworkError : Error()

        object NoMoreItems : Error()

        object NoResults : Error()
    }

    class UploadAssetsNoResultsException : Exception("Upload has no results.")

    class UploadAssetsNoMoreItemsException : Exception("Upload has no more items.")

    class VimeoVideosNoResultsException : Exception("Vimeo videos has no results.")

    class VimeoVideosNoMoreItemsException : Exception("Vimeo videos has no more items.")

    class RecentUploadsServerException(message: String) : ServerErrorException(message)

    class VimeoVideosServerException(message: String) : ServerErrorException(message)

    class DeleteRecentUploadServerException(message: String) : ServerErrorException(message)

    /**
     * Filters by the three Recent enums at once; page and limit set the slice, and vsid is
     * required here.
     */
    suspend fun browse(
        page: Int,
        limit: Int,
        mediaType: RecentMediaType,
        serviceType: RecentServiceType,
        orientationType: RecentOrientationType,
        vsid: String
    ): Result<List<Asset.RecentUploadsAsset>, Error>

    suspend fun getVimeoVideos(
        page: Int,
        limit: Int
    ): Result<List<Asset.CloudAsset>, Error>

    suspend fun deleteItem(id: String): Result<Boolean, Error>
}
