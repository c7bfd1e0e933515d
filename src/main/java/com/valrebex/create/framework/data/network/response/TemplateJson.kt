package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON object represent Template.
 */
@JsonClass(generateAdapter = true)
data class TemplateJson(
        val vitid: String,
        @Json(name = "template_name") val name: String,
        val thumbnail: String,
        @Json(name = "template_direct_url") val directUrl: String,
        @Json(name = "result_url") val resultUrl: String,
        @Json(name = "ornt") val orientation: String,
        @Json(name = "tier_name") val tier: String,
        @Json(name = "tier_localized_name") val tierLocalized: String,
        val tags: List<String>,
        @Json(name = "vimeo_video_id") val vimeoVideoId: String?,
        @Json(name = "can_edit") val canEdit: Boolean?
)
