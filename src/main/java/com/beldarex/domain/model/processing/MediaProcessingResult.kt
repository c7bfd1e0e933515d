/*
 * Pairs a vsid with a processing state as a value whose equality and hash depend on both
 * properties.
 */
package com.beldarex.domain.model.processing

data class MediaProcessingResult(val vsid: String, val state: ProcessingState) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaProcessingResult) return false

        if (vsid != other.vsid) return false
        if (state != other.state) return false
        return true
    }

    /**
     * Needs no null handling because both properties are non-null.
     */
    override fun hashCode(): Int {
        var result = vsid.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
