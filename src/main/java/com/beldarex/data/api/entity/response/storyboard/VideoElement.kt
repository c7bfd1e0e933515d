/*
 * Describes a video element. Every layout and media argument passes through to MediaComposition
 * with the type fixed to VIDEO_ELEMENT, while muted, has_audio and timing are stored on this
 * class. The crop flag, background colour and inner rect may be null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VideoElement(
  id: String,
  zindex: Int,
  rect: RectResponse,
  source_hash: String,
  source_footage_rect: RectResponse,
  manual_crop: Boolean?,
  bg_color: String?,
  inner_media_rect: RectResponse?,
  val muted: Boolean,
  val has_audio: Boolean,
  val timing: Timing,
) : MediaComposition(
    id = id,
    type = CompositionType.VIDEO_ELEMENT,
    zindex = zindex,
    rect = rect,
    bg_color = bg_color,
    inner_media_rect = inner_media_rect,
    source_hash = source_hash,
    source_footage_rect = source_footage_rect,
    manual_crop = manual_crop
)
