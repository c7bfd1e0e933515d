/*
 * Loads pages of recent uploads and of cloud video assets from GalleryApi on the IO dispatcher,
 * and deletes a recent upload by id. The two listing methods catch any throwable as an error
 * Result, then use mapError to turn it into RecentUploadsRepository.Error, logging it and
 * reporting unknown failures to the ErrorEventTracker. The instance also keeps a has-more flag for
 * video paging. browse resets that flag and getVimeoVideos reads and updates it, so the order of
 * calls on one instance changes whether a later video page is requested at all.
 */
package com.beldarex.data.repository.gallery.recent

import com.beldarex.data.api.GalleryApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.repository.gallery.RecentMediaType
import com.beldarex.domain.repository.gallery.RecentOrientationType
import com.beldarex.domain.repository.gallery.RecentServiceType
import com.beldarex.domain.repository.gallery.RecentUploadsRepository
import com.beldarex.domain.repository.gallery.RecentUploadsRepository.DeleteRecentUploadServerException
import com.beldarex.domain.repository.gallery.RecentUploadsRepository.RecentUploadsServerException
import com.beldarex.domain.repository.gallery.RecentUploadsRepository.UploadAssetsNoMoreItemsException
import com.beldarex.domain.repository.gallery.RecentUploadsRepository.UploadAssetsNoResultsException
import com.beldarex.domain.repository.gallery.RecentUploadsRepository.VimeoVideosNoMoreItemsException
import com.beldarex.domain.repository.gallery.RecentUploadsRepository.VimeoVideosNoResultsException
import com.beldarex.domain.repository.gallery.RecentUploadsRepository.VimeoVideosServerException
import logging.AppLogger
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecentUploadsRepositoryImpl(
    private val api: GalleryApi,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : RecentUploadsRepository {

    /**
     * Shared by every getVimeoVideos call on this instance; browse sets it back to true, and a
     * page 1 load sets it from the response.
     */
    private var hasMoreVimeoVideos = true

    private fun resetHasMoreVimeoVideos() {
        hasMoreVimeoVideos = true
    }

    override suspend fun browse(
        page: Int,
        limit: Int,
        mediaType: RecentMediaType,
        serviceType: RecentServiceType,
        orientationType: RecentOrientationType,
        vsid: String
    ): Result<List<Asset.RecentUploadsAsset>, RecentUploadsRepository.Error> =
        withContext<Result<List<Asset.RecentUploadsAsset>, Throwable>>(Dispatchers.IO) {
            try {
                // This runs before the connectivity check, so the video flag is reset even when
                // browse then fails with NetworkError.
                resetHasMoreVimeoVideos()

                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                Result.success(
                    api
                        .browseRecentUploads(
                            page,
                            limit,
                            mediaType.value,
                            serviceType.value,
                            orientationType.value,
                            vsid
                        )
                        .items
                        .map { it.toDomain() }
                        .run {
                            // An empty result is classed by page number. For example, page 1 empty
                            // gives NoResults, while page 4 empty gives NoMoreItems.
                            if (isEmpty()) {
                                if (page == 1) {
                                    throw UploadAssetsNoResultsException()
                                } else {
                                    throw UploadAssetsNoMoreItemsException()
                                }
                            } else {
                                this
                            }
                        }
                )
            } catch (e: Throwable) {
                // Catching Throwable also wraps the two empty-page exceptions thrown above, so the
                // when in mapError sees them as well.
                Result.error(e)
            }
        }.mapError { e ->
            AppLogger.logError("browse: error = [${e.message}]")

            // Only a missing network or a socket timeout maps to NetworkError. The empty-page
            // exceptions map to their own errors, and every other throwable becomes ServerError.
            return@mapError when (e) {
                is NetworkNotAvailableException -> RecentUploadsRepository.Error.NetworkError
                is SocketTimeoutException -> RecentUploadsRepository.Error.NetworkError
                is UploadAssetsNoResultsException -> RecentUploadsRepository.Error.NoResults
                is UploadAssetsNoMoreItemsException -> RecentUploadsRepository.Error.NoMoreItems
                else -> {
                    // The tracker event is sent only on the ServerError path, not for network or
                    // empty-page errors.
                    serverErrorEventTracker.sendEvent(
                        RecentUploadsServerException(
                            "Server error when getting recent uploads " +
                                "with error = [${e.message}]"
                        )
                    )
                    RecentUploadsRepository.Error.ServerError
                }
            }
        }

    /**
     * Unlike the listing methods, the Boolean returned here is a success value. A false from
     * isSuccess still yields Result.success(false).
     */
    override suspend fun deleteItem(id: String): Result<Boolean, RecentUploadsRepository.Error> =
        withContext(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    AppLogger.logFailure("Failed to delete recent items, No network")
                    // A missing network returns NetworkError straight away, without logging
                    // through logError and without an event to the tracker.
                    return@withContext Result.error(RecentUploadsRepository.Error.NetworkError)
                }
                // The id string is sent as a request body built with OkHttp's toRequestBody, not
                // as a path or query parameter.
                Result.success(api.deleteRecentUpload(id.toRequestBody()).isSuccess())
            } catch (e: Throwable) {
                // Any throwable here, timeouts included, is tracked and returned as ServerError.
                // Nothing in this catch block maps a failure to NetworkError.
                serverErrorEventTracker.sendEvent(
                    DeleteRecentUploadServerException(
                        "Server error when " +
                            "deleting recent uploads with error=${e.message}"
                    )
                )
                Result.error(RecentUploadsRepository.Error.ServerError)
            }
        }

    /**
     * Fetches one page of video assets and uses the shared hasMoreVimeoVideos flag to skip
     * requests past the last page. Page 1 always reaches the server.
     */
    override suspend fun getVimeoVideos(
        page: Int,
        limit: Int
    ): Result<List<Asset.CloudAsset>, RecentUploadsRepository.Error> =
        withContext<Result<List<Asset.CloudAsset>, Throwable>>(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                // Once the server has said there is no next page, further calls for later pages
                // fail with NoMoreItems without any request until browse or a page 1 load resets it.
                if (!hasMoreVimeoVideos && page != 1) {
                    throw VimeoVideosNoMoreItemsException()
                }

                Result.success(
                    api
                        .getVimeoVideos(
                            page,
                            limit
                        ).run {
                            // The flag is stored before the empty check, so an empty page still
                            // records has_next. A null has_next counts as no next page. For
                            // example, if page 2 returns has_next null, a later call for page 3
                            // throws NoMoreItems without a request.
                            hasMoreVimeoVideos = has_next ?: false
                            items
                        }
                        .map { it.toDomain() }
                        .run {
                            // Page 1 empty gives NoResults, and any later empty page gives
                            // NoMoreItems, the same rule as in browse.
                            if (isEmpty()) {
                                if (page == 1) {
                                    throw VimeoVideosNoResultsException()
                                } else {
                                    throw VimeoVideosNoMoreItemsException()
                                }
                            } else {
                                this
                            }
                        }
                )
            } catch (e: Throwable) {
                // This also catches the NoMoreItems exception thrown by the flag check above. That
                // call then shows up in the error log like a failed request.
                Result.error(e)
            }

        }.mapError { e ->
            AppLogger.logError("getVimeoVideos: error = [${e.message}]")

            // The mapping mirrors browse, but it matches the video exception types, so
            // upload-asset exceptions thrown here would fall through to ServerError.
            return@mapError when (e) {
                is NetworkNotAvailableException -> RecentUploadsRepository.Error.NetworkError
                is SocketTimeoutException -> RecentUploadsRepository.Error.NetworkError
                is VimeoVideosNoResultsException -> RecentUploadsRepository.Error.NoResults
                is VimeoVideosNoMoreItemsException -> RecentUploadsRepository.Error.NoMoreItems
                else -> {
                    // Only unrecognised failures are reported to the tracker, wrapped in
                    // VimeoVideosServerException with the original message.
                    serverErrorEventTracker.sendEvent(
                        VimeoVideosServerException(
                            "Server error when getting vimeo videos " +
                                "with error=${e.message}"
                        )
                    )
                    RecentUploadsRepository.Error.ServerError
                }
            }
        }
}
