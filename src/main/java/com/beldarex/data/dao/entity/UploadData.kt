/*
 * Moshi-serializable record of one upload's uuid, file id, status code and optional hash.
 */
package com.beldarex.data.dao.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadData(
    var uuid: String,
    var fileId: String,
    var status: Int,
    var hash: String?
)
