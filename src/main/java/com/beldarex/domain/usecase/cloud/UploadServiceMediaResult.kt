/*
 * Holds the upload hash and whether the service already has the media.
 */
package com.beldarex.domain.usecase.cloud

data class UploadServiceMediaResult(
    val hash: String,
    val isAvailable: Boolean
)
