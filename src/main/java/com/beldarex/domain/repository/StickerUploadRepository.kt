/*
 * Declares a suspending sticker upload that takes a sealed request, either a local file or an
 * existing cloud sticker id, and returns an image sticker element or a network or server error
 * through the domain Result type.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.Ratio

interface StickerUploadRepository {

    suspend fun upload(type: UploadType): Result<ImageStickerElementModel, Error>

    class StickerUploadException(message: String) : ServerErrorException(message)

    sealed class Error {
        object NetworkError : Error()
        object ServerError : Error()
    }

    /**
     * The base ratio is a private property, so callers read the ratio through each subclass's own
     * public field instead.
     */
    sealed class UploadType(
        open val vsid: String,
        open val sceneId: String,
        private val ratio: Ratio
    ) {

        data class LocalImage(
            override val vsid: String,
            override val sceneId: String,
            val ratio: Ratio,
            val filePath: String,
            val fileName: String
        ) : UploadType(vsid, sceneId, ratio)

        data class CloudImage(
            override val vsid: String,
            override val sceneId: String,
            val ratio: Ratio,
            val stickerId: String,
        ) : UploadType(vsid, sceneId, ratio)
    }
}
