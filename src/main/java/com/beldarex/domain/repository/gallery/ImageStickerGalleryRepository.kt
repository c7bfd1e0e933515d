/*
 * Contract that fetches sticker categories, either all at once or one by id, returning
 * ImageStickerGalleryCategory values or a ServerError or NetworkError.
 */
package com.beldarex.domain.repository.gallery

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.gallery.ImageStickerGalleryCategory

interface ImageStickerGalleryRepository {
    sealed class Error {
        object ServerError : Error()

        object NetworkError : Error()
    }

    class ImageStickerGalleryServerException(message: String) : ServerErrorException(message)

    suspend fun getStickers(): Result<List<ImageStickerGalleryCategory>, Error>

    /**
     * page is nullable, so a call may pass no page.
     */
    suspend fun getStickersByCategory(
        categoryId: String,
        page: Int?
    ): Result<ImageStickerGalleryCategory, Error>
}
