/*
 * Holds one sticker style's display fields and text defaults, and selected is the only field that
 * can change after construction.
 */
package com.beldarex.presentation.ui.textstyle.viewmodel

class StickerStyleUIModel(
    private val displayName: String,
    val name: String,
    val thumbUrl: String?,
    private val order: Int,
    val bgAlpha: Int,
    val alignment: String,
    val animationMinTime: Float,
    var selected: Boolean
)
