/*
 * Enumerates three media scaling modes: FIT, FILL and NONE.
 */
package com.beldarex.presentation.ui.stage.view.sticker

enum class MediaScaleType {
    FIT,
    FILL,
    NONE
}
