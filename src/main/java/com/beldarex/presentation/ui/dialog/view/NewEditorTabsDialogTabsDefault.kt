/*
 * Supplies the fixed list of tabs that NewEditorTabsDialogFragment passes to
 * NewEditorTabsDialogContent, pairing each drawable with its label string.
 */
package com.beldarex.presentation.ui.dialog.view

import com.beldarex.presentation.R

object NewEditorTabsDialogTabsDefault {

    /**
     * Builds a new six-element list on each call, in the order declared here.
     */
    fun tabsList() = listOf(
        TabData(iconRes = R.drawable.ic_design_aspect_ratio, textRes = R.string.core_ratio),
        TabData(iconRes = R.drawable.ic_icon_create_text, textRes = R.string.core_add_text_simple),
        TabData(iconRes = R.drawable.ic_add_media, textRes = R.string.core_recent_media_filter_type_photos),
        TabData(iconRes = R.drawable.ic_icon_create_sticker, textRes = R.string.core_add_sticker_simple),
        TabData(iconRes = R.drawable.ic_brush, textRes = R.string.core_style),
        TabData(iconRes = R.drawable.ic_musical_note, textRes = R.string.core_music),
    )
}
