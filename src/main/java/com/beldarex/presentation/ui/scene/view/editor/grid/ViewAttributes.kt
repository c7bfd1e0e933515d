/*
 * Holds a view's alpha, which defaults to 1, fully opaque.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

data class ViewAttributes(var alpha: Float = 1f)
