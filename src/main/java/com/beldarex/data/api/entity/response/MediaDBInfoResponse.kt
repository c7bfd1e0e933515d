/*
 * Holds two nullable strings and two nullable UploadFile values; the UploadFile properties are var
 * and can be reassigned.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.domain.model.UploadFile
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaDBInfoResponse(
        val head: String?,
        val tail: String?,
        var headUploadFile: UploadFile?,
        var tailUploadFile: UploadFile?
)
