/*
 * Enumerates two kinds of crop interaction, DRAG and SCALE, with no other data.
 */
package com.beldarex.presentation.ui.stage.view.sticker

enum class AnalyticsCropType {

    DRAG,
    SCALE
}
