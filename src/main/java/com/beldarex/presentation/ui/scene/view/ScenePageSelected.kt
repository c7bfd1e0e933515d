/*
 * Forwards a selected page position straight to the fragment's pageSelected.
 */
package com.beldarex.presentation.ui.scene.view

class ScenePageSelected(val fragment: ScenesEditorFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        fragment.pageSelected(position)
    }
}
