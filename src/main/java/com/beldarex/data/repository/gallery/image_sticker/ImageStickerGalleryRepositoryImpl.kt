package com.beldarex.data.repository.gallery.image_sticker

import com.beldarex.data.api.GalleryApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.gallery.ImageStickerGalleryCategory
import com.beldarex.domain.repository.gallery.ImageStickerGalleryRepository
import logging.AppLogger
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageStickerGalleryRepositoryImpl(
    private val api: GalleryApi,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : ImageStickerGalleryRepository {

    override suspend fun getStickers():
            Result<List<ImageStickerGalleryCategory>, ImageStickerGalleryRepository.Error> {

        // Everything that can fail is inside this try, so failures from the offline check, the
        // failed response and the mapping all become Result.error instead of escaping.
        val loadStickerResult: Result<List<ImageStickerGalleryCategory>, Throwable> = withContext(Dispatchers.IO) {
            try {
                // Connectivity is checked before any request, so being offline surfaces as
                // NetworkNotAvailableException and later maps to NetworkError.
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                val response = api.getImageStickers(null, null)
                // A response that is not a success is thrown as IllegalStateException so that it
                // reaches the catch below and maps to ServerError.
                if (!response.isSuccess) {
                    throw IllegalStateException("Response was failed, $response")
                } else {
                    val stickers = response.categories.map { category ->
                        category.toDomain()
                    }
                    Result.success(stickers)
                }
            } catch (e: Throwable) {
                Result.error(e)
            }
        }

        // Logging and error mapping run after withContext returns, outside the IO block.
        if (!loadStickerResult.isSuccess) {
            val error = loadStickerResult.errorOrThrow()
            AppLogger.e("Failed to load stickers, error=${error.message}")
            return Result.error(mapError(error))
        }
        // On success the result carries no error, so it is passed on as is
        @Suppress("UNCHECKED_CAST")
        return loadStickerResult as Result<List<ImageStickerGalleryCategory>, ImageStickerGalleryRepository.Error>
    }

    override suspend fun getStickersByCategory(
        categoryId: String,
        page: Int?
    ): Result<ImageStickerGalleryCategory, ImageStickerGalleryRepository.Error> {
        val loadStickerResult: Result<ImageStickerGalleryCategory, Throwable> = withContext(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                val response = api.getImageStickers(categoryId, page)
                if (!response.isSuccess) {
                    throw IllegalStateException("Response was failed, $response")
                } else {
                    // first() throws NoSuchElementException when categories is empty; the catch
                    // turns that into ServerError, and any categories after the first are dropped.
                    Result.success(response.categories.first().toDomain())
                }
            } catch (e: Throwable) {
                Result.error(e)
            }
        }

        if (!loadStickerResult.isSuccess) {
            val error = loadStickerResult.errorOrThrow()
            AppLogger.e("Failed to load stickers, categoryId=$categoryId, page=$page, error=${error.message}")
            return Result.error(mapError(error))
        }
        // On success the result carries no error, so it is passed on as is
        @Suppress("UNCHECKED_CAST")
        return loadStickerResult as Result<ImageStickerGalleryCategory, ImageStickerGalleryRepository.Error>
    }


    /**
     * For example, a SocketTimeoutException gives NetworkError with no event sent, while an
     * IllegalStateException from a failed response sends a server exception event and gives
     * ServerError.
     */
    private fun mapError(error: Throwable) =
        if (error is NetworkNotAvailableException || error is SocketTimeoutException) {
            ImageStickerGalleryRepository.Error.NetworkError
        } else {
            serverErrorEventTracker.sendEvent(
                ImageStickerGalleryRepository.ImageStickerGalleryServerException("Server error when loading image stickers gallery")
            )
            ImageStickerGalleryRepository.Error.ServerError
        }
}
