/*
 * Data class holding one required status string, read and written by a Moshi JSON adapter.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteUploadResponse(

    val status: String
)
