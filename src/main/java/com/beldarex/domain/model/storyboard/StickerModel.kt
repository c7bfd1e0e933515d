/*
 * Describes one sticker style: its names, thumbnail, sort order, optional defaults, in and out
 * animation times, and two optional asset file lists.
 */
package com.beldarex.domain.model.storyboard

class StickerModel(
    val displayName: String,
    val name: String,
    val thumbUrl: String?,
    val order: Int,
    val defaultBgAlpha: Int?,
    val defaultAlignment: String?,
    val inAnimationTime: Float,
    val outAnimationTime: Float,
    val baseSticker: Boolean,
    val libs: List<AssetFileModel>?,
    val oldLibs: List<AssetFileModel>?
)
