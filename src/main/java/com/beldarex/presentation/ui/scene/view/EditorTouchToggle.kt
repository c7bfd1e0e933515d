/*
 * Turns a lock flag into the adapter's touch flag: locked means touch is disabled.
 */
package com.beldarex.presentation.ui.scene.view

class EditorTouchToggle(private val fragment: ScenesEditorFragment) : (Boolean) -> Unit {

    override fun invoke(isLocked: Boolean) {
        fragment.editorAdapter.isTouchEnabled = !isLocked
    }
}
