/*
 * Prepared scene reply holding layouts, scene, source, optional groups read from scenes_groups,
 * and a required status.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreparedSceneResponse(
    val layouts: Map<String, List<Layout>>,
    val scene: Scene,
    val source: Source,
    @Json(name = "scenes_groups") val scenesGroups: List<ScenesGroup>?,
    val status: String,
)
