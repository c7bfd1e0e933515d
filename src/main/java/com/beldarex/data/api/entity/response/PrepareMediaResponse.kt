/*
 * Holds the reply; isSuccess is true only when status equals "OK".
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrepareMediaResponse(
    val status: String,
    val prepare_source_job: String?,
) {
    fun isSuccess(): Boolean =
        status == "OK"
}
