/*
 * Describes one item's processing outcome by vsid and state, plus an optional media UUID and
 * progress, with equality, hashing and text built from all four properties.
 */
package com.beldarex.domain.model.processing

data class MediaItemProcessingResult(
    val vsid: String,
    val mediaUuid: String? = null,
    val mediaProgress: Int? = null,
    val state: ProcessingState
){

    /**
     * Two results are equal only when vsid, mediaUuid, mediaProgress and state all match, and two
     * nulls count as matching.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemProcessingResult) return false

        if (vsid != other.vsid) return false
        if (mediaUuid != other.mediaUuid) return false
        if (mediaProgress != other.mediaProgress) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Folds each property in with a multiplier of 31 and counts nulls as 0, so equal results
     * always get the same hash.
     */
    override fun hashCode(): Int {
        var result = vsid.hashCode()
        result = 31 * result + (mediaUuid?.hashCode() ?: 0)
        result = 31 * result + (mediaProgress?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaItemProcessingResult(vsid=$vsid, mediaUuid=$mediaUuid, mediaProgress=$mediaProgress, state=$state)"
    }
}
