/*
 * Loads Google Photos media items for an album one page at a time and turns them into cloud
 * assets. Every failure is mapped to a repository error. getAssets fetches the first page and
 * stores the server's continuation token in nextPageToken. getNextAssets reads that token to fetch
 * each following page, then overwrites it. So getAssets must run first for an album, and calling
 * it again restarts paging. Both methods read the access token from the accounts repository on
 * every call and run the request on the IO dispatcher.
 */
package com.beldarex.data.repository.gallery.google

import com.beldarex.data.api.GPhotosGalleryApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.GPhotosAlbum
import com.beldarex.domain.repository.gallery.GPhotosAssetsRepository
import com.beldarex.domain.repository.gallery.GoogleAccountsRepository

import retrofit2.HttpException

import logging.AppLogger

import java.io.IOException
import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GPhotosAssetsRepositoryImpl(
    private val api: GPhotosGalleryApi,
    private val accountsRepo: GoogleAccountsRepository,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : GPhotosAssetsRepository {

    /**
     * Continuation token from the last page fetched. Null means either nothing was loaded yet or
     * the last page reported no more items; getNextAssets then answers NoMoreItems without a
     * request. One value is shared by both methods for any album, so paging always continues
     * whichever album was loaded last.
     */
    private var nextPageToken: String? = null

    override suspend fun getAssets(album: GPhotosAlbum): Result<List<Asset.CloudAsset>, GPhotosAssetsRepository.Error> =
        withContext(Dispatchers.IO) {
            runCatching {
                // Only the first page checks connectivity. The thrown exception is caught by
                // runCatching and becomes NetworkError below.
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                // A missing account or token is reported to the tracker and returned as
                // WrongToken. The early return yields a value rather than throwing, so fold passes
                // it through onSuccess.
                val token = accountsRepo.gPhotosAccount?.accessToken
                if (token == null) {
                    serverErrorEventTracker.sendEvent(
                        GPhotosAssetsRepository.GPhotosAssetsWrongTokenException("Error when getting GPhotos assets, token empty")
                    )
                    return@runCatching Result.error<List<Asset.CloudAsset>, GPhotosAssetsRepository.Error>(
                        GPhotosAssetsRepository.Error.WrongToken
                    )
                }

                // The all-media album is fetched from the full item list instead of by album id.
                val response = if (album.isAllMediaAlbum) {
                    api.getAllItems(token)
                } else {
                    api.getItemsByAlbum(album.id, token)
                }

                // Stored before filtering, so the token advances even when a page yields no
                // assets.
                nextPageToken = response.next
                // Only image and video items are kept, which also keeps toCloudAsset out of its
                // throwing branch. For example, a page with two images, one video and one item of
                // another type yields three assets.
                return@runCatching Result.success<List<Asset.CloudAsset>, GPhotosAssetsRepository.Error>(
                    response.items
                        .filter { it.type == "image" || it.type == "video" }
                        .map { it.toCloudAsset(token) }
                )
            }.fold(
                onSuccess = {
                    it
                },
                onFailure = { error ->
                    val errorMessage = "Error when getting GPhotos assets, error=${error.message}"
                    if (error is NetworkNotAvailableException || error is SocketTimeoutException) {
                        // This check comes before the type switch because SocketTimeoutException
                        // is itself an IOException and would otherwise be reported as ServerError.
                        // Network failures are logged but not sent to the tracker.
                        AppLogger.logger.log("Failed to load GPhotos assets, No network")
                        Result.error(GPhotosAssetsRepository.Error.NetworkError)
                    } else {
                        // Retrofit's HttpException is not an IOException, so these two branches
                        // never overlap. Any HTTP error status becomes WrongToken. Any other
                        // exception becomes NoMoreItems, for example a ParseException thrown by
                        // toCloudAsset.
                        val anErrorString = when (error) {
                            is IOException -> {
                                serverErrorEventTracker.sendEvent(
                                    GPhotosAssetsRepository.GPhotosAssetsServerException(errorMessage)
                                )
                                GPhotosAssetsRepository.Error.ServerError
                            }

                            is HttpException -> {
                                serverErrorEventTracker.sendEvent(
                                    GPhotosAssetsRepository.GPhotosAssetsWrongTokenException(errorMessage)
                                )
                                GPhotosAssetsRepository.Error.WrongToken
                            }

                            else -> {
                                GPhotosAssetsRepository.Error.NoMoreItems
                            }
                        }

                        Result.error(anErrorString)
                    }
                }
            )
        }

    /**
     * Fetches the page after the one last loaded, with no connectivity check. A missing token
     * returns WrongToken without reporting to the tracker. A null nextPageToken returns
     * NoMoreItems without any request.
     */
    override suspend fun getNextAssets(album: GPhotosAlbum): Result<List<Asset.CloudAsset>, GPhotosAssetsRepository.Error> =
        withContext(Dispatchers.IO) {
            val token = accountsRepo.gPhotosAccount?.accessToken
            if (token == null) {
                return@withContext Result.error(GPhotosAssetsRepository.Error.WrongToken)
            }

            if (nextPageToken == null) {
                return@withContext Result.error(GPhotosAssetsRepository.Error.NoMoreItems)
            }

            runCatching {
                val response = if (album.isAllMediaAlbum) {
                    api.getAllItems(token, nextPageToken = nextPageToken)
                } else {
                    api.getItemsByAlbum(album.id, token, nextPageToken = nextPageToken)
                }
                // A null token from the server makes the following call return NoMoreItems.
                nextPageToken = response.next
                return@runCatching Result.success<List<Asset.CloudAsset>, GPhotosAssetsRepository.Error>(
                    response.items
                        .filter { it.type == "image" || it.type == "video" }
                        .map { it.toCloudAsset(token) }
                )
            }.fold(
                onSuccess = {
                    it
                },
                onFailure = { error ->
                    val errorString = "Error when getting GPhotos next assets, error=${error.message}"
                    val anErrorString = when (error) {
                        is IOException -> {
                            // Unlike getAssets, a timeout lands in this IOException branch and is
                            // reported as ServerError.
                            serverErrorEventTracker.sendEvent(
                                GPhotosAssetsRepository.GPhotosAssetsServerException(errorString)
                            )
                            GPhotosAssetsRepository.Error.ServerError
                        }

                        is HttpException -> {
                            serverErrorEventTracker.sendEvent(
                                GPhotosAssetsRepository.GPhotosAssetsWrongTokenException(errorString)
                            )
                            GPhotosAssetsRepository.Error.WrongToken
                        }

                        else -> GPhotosAssetsRepository.Error.NoMoreItems
                    }
                    Result.error(anErrorString)
                }
            )
        }
}
