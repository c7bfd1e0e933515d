/*
 * Loads the signed-in account's Google Photos albums. getAlbums first checks connectivity and then
 * the access token. It then fetches regular and shared albums in parallel on the IO dispatcher and
 * merges them behind the all-media entry. Failures are mapped to repository errors. The page
 * tokens and album lists below are overwritten by each fetch, so they hold the latest call's
 * results.
 */
package com.beldarex.data.repository.gallery.google

import com.beldarex.data.api.Album
import com.beldarex.data.api.GPhotosGalleryApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.Result
import com.beldarex.domain.resultOf
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.gallery.GPhotosAlbum
import com.beldarex.domain.repository.gallery.GPhotosAlbumsRepository
import com.beldarex.domain.repository.gallery.GoogleAccountsRepository
import retrofit2.HttpException
import logging.AppLogger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GPhotosAlbumsRepositoryImpl(
    private val api: GPhotosGalleryApi,
    private val accountsRepo: GoogleAccountsRepository,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : GPhotosAlbumsRepository {

    /**
     * Cursors from the latest first-page responses, set inside each async request when its
     * response arrives.
     */
    private var nextRegularAlbumPageToken: String? = null
    private var nextSharedAlbumPageToken: String? = null

    /**
     * The lists from the latest fetch, assigned as each await returns.
     */
    private var regularAlbums: List<GPhotosAlbum> = emptyList()
    private var sharedAlbums: List<GPhotosAlbum> = emptyList()

    override suspend fun getAlbums(): Result<List<GPhotosAlbum>, GPhotosAlbumsRepository.Error> {
        return withContext(Dispatchers.IO) {
            // Offline is checked before the token, so it returns NetworkError without sending a
            // tracker event.
            if (networkConnectivityStatus.isNotAvailable()) {
                AppLogger.error("Failed to load gphotos albums, No network")
                return@withContext Result.error(GPhotosAlbumsRepository.Error.NetworkError)
            }

            val token = accountsRepo.gPhotosAccount?.accessToken

            if (token == null) {
                serverErrorEventTracker.sendEvent(GPhotosAlbumsRepository.GPhotosAlbumsWrongTokenException("Error when getting GPhotos albums, token empty"))
                return@withContext Result.error(GPhotosAlbumsRepository.Error.WrongToken)
            }

            // resultOf turns an exception from the block into an error result. Inside
            // coroutineScope, a failure in either async cancels the other request and is rethrown
            // here.
            resultOf {
                coroutineScope {
                    val regularAlbumsRequest = async {
                        val response =
                            api.getAlbums(token)
                        nextRegularAlbumPageToken = response.next
                        response.albums.map { it.toDomain() }
                    }

                    val sharedAlbumsRequest = async {
                        val response =
                            api.getSharedAlbums(token, null)
                        nextSharedAlbumPageToken = response.next
                        response.albums.map { it.toDomain() }
                    }

                    // In the merge below, distinctBy keeps the first copy of each id and shared
                    // albums are listed first. An album returned by both calls therefore keeps its
                    // shared version. The sort is stable, so albums with equal counts keep that
                    // order.
                    regularAlbums = regularAlbumsRequest.await()
                    sharedAlbums = sharedAlbumsRequest.await()

                    // "All media" first, then unique albums ordered by item count
                    (listOf(GPhotosAlbum.allMediaAlbum) + (sharedAlbums + regularAlbums)
                        .distinctBy { it.id }
                        .sortedByDescending { it.items })

                }
            }.mapError { error ->
                val message = "Error when getting GPhotos albums, error=${error.message}"
                // Any IOException becomes ServerError and any HttpException, whatever its status,
                // becomes WrongToken. Every other exception becomes NoMoreItems and sends no
                // event.
                when (error) {
                    is IOException -> {
                        serverErrorEventTracker.sendEvent(GPhotosAlbumsRepository.GPhotosAlbumsServerException(message))
                        GPhotosAlbumsRepository.Error.ServerError
                    }
                    is HttpException -> {
                        serverErrorEventTracker.sendEvent(GPhotosAlbumsRepository.GPhotosAlbumsWrongTokenException(message))
                        GPhotosAlbumsRepository.Error.WrongToken
                    }
                    else -> GPhotosAlbumsRepository.Error.NoMoreItems
                }
            }
        }
    }
}

private fun Album.toDomain(): GPhotosAlbum {
    // A missing title becomes an empty name.
    val title = this.title ?: ""
    // Drop any size parameters from the cover URL and request a 300x300 thumbnail
    val smallThumbnail = "${this.cover?.substringBefore("=")}=w300-h300"
    // A missing item count becomes 0, so such albums sort after all others. A missing shared flag
    // is treated as not shared.
    return GPhotosAlbum(
        id = id,
        name = title,
        items = this.item_count ?: 0,
        isShared = this.is_shared ?: false,
        thumb = smallThumbnail
    )
}
