/*
 * Pairs a scene id with an instant and gives the pair value equality over both fields, though the
 * id itself stays private.
 */
package com.beldarex.presentation.ui.timeline.v2.common

class TimelineRelativeInstant(
    private val sceneId: TimelineSceneId,
    val relativeInstant: TimelineInstant,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineRelativeInstant) return false

        if (sceneId != other.sceneId) return false
        if (relativeInstant != other.relativeInstant) return false

        return true
    }

    /**
     * Combines the same two fields that equals checks, so equal pairs hash alike.
     */
    override fun hashCode(): Int {
        var result = sceneId.hashCode()
        result = 31 * result + relativeInstant.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimelineRelativeInstant(sceneId=$sceneId, relativeInstant=$relativeInstant)"
    }
}
