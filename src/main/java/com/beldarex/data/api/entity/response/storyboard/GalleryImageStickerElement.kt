/*
 * Describes a gallery image sticker as an ImageStickerElement. It forwards its constructor
 * arguments to the parent in the parent's own order and passes a literal true in one position, so
 * every instance built through this class carries that flag.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds this class from JSON. The key "style" feeds the animation parameter. global_id is
 * passed to the parent after bg_alpha, not second as it is here.
 */
@JsonClass(generateAdapter = true)
class GalleryImageStickerElement(id: String,
                                 global_id: String?,
                                 zindex: Int,
                                 composition_timing: CompositionTimingResponse?,
                                 full_duration: Boolean,
                                 media_path: String,
                                 source_hash: String,
                                 rect: RectResponse,
                                 subtype: String?,
                                 width: Int, height: Int,
                                 rotate: Int,
                                 bg_alpha: Int?,
                                 flip: FlipResponse,
                                 @Json(name = "style") animation: String,
                                 is_animated: Boolean?,
                                 layers: List<CompositionLayerResponse>?) :
        ImageStickerElement(id, zindex, composition_timing, full_duration, rect, bg_alpha, global_id, media_path, source_hash, subtype, width, height, rotate, flip, animation, true, is_animated, layers)
