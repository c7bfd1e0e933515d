package com.beldarex.presentation.ui.stage.view

import androidx.annotation.DrawableRes

/**
 *  Title item bottom dialog with icon
 */
data class EditStickerMenuItem(
    val type: EditStickerMenuItemType,
    @DrawableRes val iconResId: Int
)
