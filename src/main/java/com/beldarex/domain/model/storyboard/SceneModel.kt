/*
 * Holds one storyboard scene as a Moshi-serializable record and derives its duration mode, mute
 * state, z-ordered elements and emptiness from its four element lists; only preparingState can
 * change after construction.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SceneModel(
    val id: String,
    val type: SceneType,
    val hidden: Boolean = false,
    val layoutId: String = "",
    val hasAudio: Boolean = false,
    val thumb: String = "",
    val autoDuration: Boolean = true,
    val duration: Float = 0f,
    val duplicateFrom: String? = null,
    val splitFrom: String? = null,
    val textStyleElements: List<TextStyleElementModel> = emptyList(),
    val imageElements: List<ImageElementModel> = emptyList(),
    val imageStickerElements: List<ImageStickerElementModel> = emptyList(),
    val videoElements: List<VideoElementModel> = emptyList(),
    var preparingState: ScenePreparingState? = null,
    val aRollId: String? = null,
    val canBeARoll: Boolean = false,
    val isAroll: Boolean = false,
    val bRolls: List<String> = emptyList(),
    val maxBrollDurations: Float = 0f,
) {
    /**
     * Any video element forces manual duration, whatever autoDuration holds.
     */
    val autoDurationValue: Boolean
        get() = if (videoElements.isEmpty()) {
            autoDuration
        } else {
            false
        }

    /**
     * all() on an empty list is true, so a scene without videos counts as muted.
     */
    val muted: Boolean
        get() = videoElements.all(VideoElementModel::muted)

    /**
     * sortedBy is stable, so elements with equal zindex keep the order text, image, sticker,
     * video.
     */
    val compositions: List<CompositionModel>
        get() = (textStyleElements +
                imageElements +
                imageStickerElements +
                videoElements).sortedBy(CompositionModel::zindex)

    /**
     * A scene holding only logo watermark stickers and no preparing state counts as empty.
     */
    fun isEmptyScene() = getRegularStickersCount() == 0 && preparingState == null

    /**
     * One text element plus one watermark sticker gives a count of 1, so this is true.
     */
    val hasLastElement: Boolean
        get() = getRegularStickersCount() == 1

    // Logo watermark stickers are not counted as regular stickers.
    private fun getRegularStickersCount() =
        textStyleElements.size
            .plus(imageElements.size)
            .plus(videoElements.size)
            .plus(imageStickerElements.count { it.subtype != "image_logowatermark" })
}
