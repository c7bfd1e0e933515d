/*
 * A smaller storyboard response holding a status and a StoryboardVersion, where isSuccess requires
 * the status to be exactly "OK".
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardResponseVersion(
    val status: String,
    val storyboard: StoryboardVersion
) {
    val isSuccess = status == "OK"
}
