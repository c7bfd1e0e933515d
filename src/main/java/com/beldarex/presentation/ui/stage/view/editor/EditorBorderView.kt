/*
 * A view that owns a border position and origin translation offsets used when placing it.
 */
package com.beldarex.presentation.ui.stage.view.editor

interface EditorBorderView {
    var originTranslationX: Float
    var originTranslationY: Float
    var hasFakeBorderPosition: Boolean

    fun invalidateBorderPosition()
    val borderPosition: EditorChildBorderPosition
    fun isBorderVisible(): Boolean
}
