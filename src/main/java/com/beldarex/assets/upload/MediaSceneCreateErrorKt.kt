/*
 * Maps repository upload failures onto the MediaSceneCreateError singletons and defines the string
 * resources they display. adapt is a when over the repository error's subtype, and each object it
 * returns carries one of the five resource ids below as its message. The JvmName annotation fixes
 * the Java-facing class name, so Java code calls MediaSceneCreateErrorKt.adapt(error) with the
 * error as the first argument.
 */
@file:JvmName("MediaSceneCreateErrorKt")

package com.beldarex.assets.upload

import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.presentation.R

/**
 * Marking these ids internal keeps them inside the module. GENERAL_ERROR is shared by many error
 * objects (CancelError, FileNotExists, ChunkUploadError and others), so a message id alone does
 * not tell which failure happened.
 */
internal val GENERAL_ERROR = R.string.core_media_scene_upload_error_general
internal val IMPORT_MEDIA_ERROR = R.string.core_media_scene_upload_error_import_media
internal val IMPORT_MEDIA_FILE_LARGE_ERROR = R.string.core_media_scene_upload_error_file_large
internal val SERVICE_UNAVAILABLE_ERROR = R.string.core_media_scene_upload_error_service_unavailable
internal val NETWORK_ERROR = R.string.core_media_scene_upload_error_network

/**
 * Branches are checked top to bottom and the first matching type wins. The two repository network
 * errors both collapse to NetworkError, and any subtype not listed falls through to GeneralError.
 * Example: LocalMediaError.FileTooLargeError yields FileTooLargeError, whose message is
 * IMPORT_MEDIA_FILE_LARGE_ERROR.
 */
fun MediaUploadRepository.Error.adapt() : MediaSceneCreateError {
    return when(this) {
        is MediaUploadRepository.Error.MedialibExistsError -> ServerError.MedialibExistsError
        is MediaUploadRepository.Error.UploadServiceMediaError -> ServerError.UploadServiceMediaError
        is MediaUploadRepository.Error.UploadCloudProgressError -> ServerError.UploadCloudProgressError
        is MediaUploadRepository.Error.ChunksInfoError -> ServerError.ChunksInfoError
        is MediaUploadRepository.Error.LocalMediaError.ChunkUploadError -> ServerError.ChunkUploadError
        is MediaUploadRepository.Error.LocalMediaError.UploadImageError -> ServerError.UploadImageError
        is MediaUploadRepository.Error.EmptyHashError -> EmptyHashError
        is MediaUploadRepository.Error.GetFileInfoError -> GetFileInfoError
        is MediaUploadRepository.Error.NetworkError,
        is MediaUploadRepository.Error.LocalMediaError.LocalMediaNetworkError -> NetworkError
        is MediaUploadRepository.Error.LocalMediaError.FileNotExists -> FileNotExists
        is MediaUploadRepository.Error.LocalMediaError.FileTooLargeError -> FileTooLargeError
        is MediaUploadRepository.Error.LocalMediaError.TranscodingError -> TranscodingError
        is MediaUploadRepository.Error.CancelError -> CancelError
        is MediaUploadRepository.Error.PreparingMediaError -> PrepareMediaError
        is MediaUploadRepository.Error.PreparingSceneError -> PrepareSceneError
        is MediaUploadRepository.Error.LocalMediaError.MediaCorruptedError -> MediaCorruptedError
        is MediaUploadRepository.Error.LocalMediaError.TranscodedMediaCorruptedError -> TranscodedMediaCorruptedError
        else -> GeneralError
    }
}
