/*
 * Callbacks for bottom tab actions: adding styles, stickers, music or brand, aspect ratio and
 * palette.
 */
package com.beldarex.presentation.ui.stage.view

internal interface StageBottomTabsActions {
    fun addStyle()

    fun addTextSticker()

    fun addPhotoSticker()

    fun addSticker()

    fun addMusic()

    fun addBrand()

    fun openAspectRatio()

    fun showPalette()
}
