/*
 * Pairs a status string, overriding the one passed up to Status, with a required list of masks.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.MaskResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MasksResponse(
    override val status: String,
    val masks: List<MaskResponse>
) : Status(status)
