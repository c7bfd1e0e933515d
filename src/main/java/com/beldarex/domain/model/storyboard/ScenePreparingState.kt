/*
 * Tracks a scene's preparation: progress, asset, optional replacement scene and replacing flag.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScenePreparingState(
    val progress: Float,
    val asset: Any,
    val replaceScene: SceneModel?,
    val isReplacing: Boolean
)
