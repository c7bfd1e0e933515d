package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * GeneralJson object holds the entire object that
 * we need from general endpoint
 */
@JsonClass(generateAdapter = true)
public data class GeneralJson(

    @field:Json(name = "plans_names")
    val plansNames: PlansNamesJson,
    @field:Json(name = "transcoding_v2")
    val transcodingParams: TransCodingJson,
    @field:Json(name = "client_feature_flags")
    val clientFeatureFlags: Map<String, Any>,
    @field:Json(name = "ab")
    val ab: Map<String, Int>,
    @field:Json(name = "session_limit")
    val sessionLimit: SessionLimit,
    @field:Json(name = "screen_resources")
    val zalsaRiaJson: ZalsaRiaJson?,
    @field:Json(name = "create_movie")
    val createMovieData: CreateMovieData,
    @field:Json(name = "empty_editor_template_id")
    val emptyEditorTemplateId: Int?
)
