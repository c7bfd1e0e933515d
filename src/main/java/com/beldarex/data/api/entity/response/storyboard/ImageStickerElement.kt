/*
 * Describes an image sticker parsed from JSON by Moshi, adding image fields on top of the common
 * sticker data passed to StickerComposition; the JSON key style fills animation. The composition
 * type comes from isGalleryImageSticker.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ImageStickerElement(
    id: String,
    zindex: Int,
    composition_timing: CompositionTimingResponse?,
    full_duration: Boolean,
    rect: RectResponse,
    bg_alpha: Int?,
    val global_id: String?,
    val media_path: String,
    val source_hash: String,
    val subtype: String?,
    val width: Int,
    val height: Int,
    val rotate: Int,
    val flip: FlipResponse,
    @Json(name = "style")
    val animation: String,
    @Transient
    val isGalleryImageSticker: Boolean = false,
    val is_animated: Boolean?,
    val layers: List<CompositionLayerResponse>?,
) : StickerComposition(
    id = id,
    zindex = zindex,
    composition_timing = composition_timing,
    full_duration = full_duration,
    rect = rect,
    bg_alpha = bg_alpha,
    type = if (isGalleryImageSticker) {
        /**
         * isGalleryImageSticker is transient, so parsing never sets it and leaves it false; only
         * direct construction can choose the gallery type.
         */
        CompositionType.GALLERY_IMAGE_STICKER_ELEMENT
    } else {
        CompositionType.IMAGE_STICKER_ELEMENT
    },
)
