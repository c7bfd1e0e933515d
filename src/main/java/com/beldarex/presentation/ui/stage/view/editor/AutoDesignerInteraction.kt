/*
 * Calls to re-run sticker auto layout and query whether the scene is clean.
 */
package com.beldarex.presentation.ui.stage.view.editor

interface AutoDesignerInteraction {
    fun invalidateStickers(forceClean: Boolean)
    fun invalidateCleanState(): Boolean?
    fun isSceneClean(): Boolean
}
