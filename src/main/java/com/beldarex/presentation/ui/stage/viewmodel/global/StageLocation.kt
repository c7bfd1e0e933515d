/*
 * A Location keyed by a scene id; two instances are equal, and share a hash, exactly when their
 * sceneId strings match.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

class StageLocation(val sceneId: String) : Location() {

    override fun toString(): String = "StageLocation(sceneId=$sceneId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StageLocation) return false
        if (sceneId != other.sceneId) return false
        return true
    }

    override fun hashCode(): Int = sceneId.hashCode()

}
