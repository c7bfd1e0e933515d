/*
 * Describes one file upload's outcome. uuid defaults to a new random value, so copies made
 * separately compare unequal.
 */
package com.beldarex.domain.model.draft

import java.util.UUID

data class DraftUploadMeta(
    val fileId: String,
    val status: DraftUploadStatus,
    val hash: String? = null,
    val uuid: String = UUID.randomUUID().toString()
) {
    fun isError() = status == DraftUploadStatus.ERROR

    fun isSuccess() = status == DraftUploadStatus.SUCCESS
}
