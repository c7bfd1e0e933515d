/*
 * Holds a sticker's display settings, animation timings and two nullable asset-file lists; as a
 * plain class, it compares by identity.
 */
package com.beldarex.data.dao.entity

class StickerSafe(
    val displayName: String,
    val name: String,
    val thumbUrl: String?,
    val order: Int,
    val defaultBgAlpha: Int?,
    val defaultAlignment: String?,
    val inAnimationTime: Float,
    val outAnimationTime: Float,
    val baseSticker: Boolean,
    val libs: List<AssetFileSafe>?,
    val oldLibs: List<AssetFileSafe>?
)
