/*
 * The two actions the sticker edit menu reports on a tap.
 */
package com.beldarex.presentation.ui.stage.view

enum class EditStickerMenuItemType {
    DUPLICATE, COPY
}
