/*
 * Sealed base whose subclasses share an id, zindex, rect and a reassignable sceneId.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.storyboard.CompositionId

sealed class CompositionSafe(
    val id: CompositionId,
    val zindex: Int,
    val rect: RectSafe,
    var sceneId: String,
)
