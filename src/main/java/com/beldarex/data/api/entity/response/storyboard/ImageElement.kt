/*
 * Describes an image element as a MediaComposition with its type fixed to
 * CompositionType.IMAGE_ELEMENT, reordering its arguments for the parent. layers is declared here
 * and is not passed to the parent.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ImageElement(id: String,
                   zindex: Int,
                   rect: RectResponse,
                   source_hash: String,
                   source_footage_rect: RectResponse,
                   manual_crop: Boolean?,
                   bg_color: String?,
                   inner_media_rect: RectResponse?,
                   val layers: List<CompositionLayerResponse>?) : MediaComposition(id, CompositionType.IMAGE_ELEMENT, zindex, rect, bg_color, inner_media_rect, source_hash, source_footage_rect, manual_crop)
