/*
 * Sealed subgroup of MediaSceneCreateError, so a single ServerError type check matches all six
 * server failures; three of them show SERVICE_UNAVAILABLE_ERROR.
 */
package com.beldarex.assets.upload

sealed class ServerError(
    message: Int
) : MediaSceneCreateError(message) {
    object MedialibExistsError : ServerError(SERVICE_UNAVAILABLE_ERROR)

    object UploadServiceMediaError : ServerError(SERVICE_UNAVAILABLE_ERROR)

    object UploadCloudProgressError : ServerError(IMPORT_MEDIA_ERROR)

    object ChunksInfoError : ServerError(SERVICE_UNAVAILABLE_ERROR)

    object ChunkUploadError : ServerError(GENERAL_ERROR)

    object UploadImageError : ServerError(GENERAL_ERROR)
}
