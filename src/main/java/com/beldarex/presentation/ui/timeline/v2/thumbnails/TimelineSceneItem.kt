/*
 * Wraps a timeline scene for the thumbnail list, or stands in for a scene known only by its id.
 * Equality and hashing cover both the id and the scene, so a placeholder never equals a loaded
 * item with the same id.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

class TimelineSceneItem private constructor(
    val sceneId: TimelineSceneId,
    val value: TimelineScene?
) {

    constructor(value: TimelineScene) : this(value.id, value)

    init {
        // A placeholder passes with a null value; otherwise the id must match the scene's own id.
        require(value == null || sceneId == value.id)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TimelineSceneItem) return false
        return sceneId == other.sceneId
                && value == other.value
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null value gives 0, so a placeholder hashes to its id's hash
        // times 31.
        return sceneId.hashCode() * 31 + value.hashCode()
    }

    companion object {

        fun newPlaceholder(sceneId: TimelineSceneId) =
            TimelineSceneItem(sceneId = sceneId, value = null)
    }
}
