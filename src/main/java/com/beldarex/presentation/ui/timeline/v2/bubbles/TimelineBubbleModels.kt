/*
 * Converts stage sticker UI models into timeline bubbles for one scene. Text-style stickers become
 * text bubbles with their tags removed, image-sticker stickers become image bubbles unless they
 * are logo watermarks, and every other sticker type yields null, which the list conversion drops.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.data.mapper.removeTags
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant

private fun StickerUIModel.isLogoWatermark(): Boolean = when (this) {
    is ImageStickerStickerUIModel -> isBrandLogoWatermark()
    else -> false
}

internal fun StickerUIModel.toBubbleModel(sceneId: TimelineSceneId): TimelineBubble? {
    // Both branches build the range the same way: the start is clamped to at least zero seconds
    // and the inclusive end is one unit before the end instant, so timing -1 to 3 s covers
    // ofSeconds(0) up to ofSeconds(3).value - 1.
    return when (this) {
        is TextStyleStickerUIModel -> TimelineBubble.Text(
            sceneId = sceneId,
            id = TimelineBubbleId(id),
            range = TimelineInstant.ofSeconds(compositionTiming.start.coerceAtLeast(0f))..
                TimelineInstant(TimelineInstant.ofSeconds(compositionTiming.end).value - 1),
            text = text.current.removeTags(),
        )
        is ImageStickerStickerUIModel -> when {
            isLogoWatermark() -> null
            else -> TimelineBubble.Image(
                sceneId = sceneId,
                id = TimelineBubbleId(id),
                range = TimelineInstant.ofSeconds(compositionTiming.start.coerceAtLeast(0f))..
                    TimelineInstant(TimelineInstant.ofSeconds(compositionTiming.end).value - 1),
                url = url,
            )
        }
        else -> null
    }
}

internal fun List<StickerUIModel>.toBubbleModels(sceneId: TimelineSceneId): List<TimelineBubble> {
    // One video or image sticker anywhere in the list is enough: for [video, text, text] only the
    // two text stickers can become bubbles, while for [text, text] both can.
    val isSourceAvailable = any { it is VideoStickerUIModel || it is ImageStickerUIModel }
    // The first sticker gets no bubble when the list holds a video or image sticker.
    return mapIndexedNotNull { index, sticker ->
        if (index == 0 && isSourceAvailable) null else sticker.toBubbleModel(sceneId)
    }
}
