/*
 * Pairs a mask list, which must be present, with an optional list of composition layers.
 * Comparison and hashing walk both lists element by element through the response types' own equals
 * and hashCode.
 */
package com.beldarex.data.dao.entity

import com.beldarex.data.api.entity.response.storyboard.CompositionLayerResponse
import com.beldarex.data.api.entity.response.storyboard.MaskResponse

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses CompositionLayersSafeJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
class CompositionLayersSafe(
    val masks: List<MaskResponse>,
    val layers: List<CompositionLayerResponse>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompositionLayersSafe) return false
        if (masks != other.masks) return false
        if (layers != other.layers) return false
        return true
    }

    override fun hashCode(): Int {
        var result = masks.hashCode()
        result = 31 * result + (layers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CompositionLayersSafe(masks=$masks, layers=$layers)"
    }
}
