/*
 * Replaces the state of one scene in the editor adapter's list with the state carried by an auto
 * designer update.
 */
package com.beldarex.presentation.ui.scene.view

import com.beldarex.presentation.ui.scene.viewmodel.ScenesEditorViewModel

class AutoDesignerStateListener(private val fragment: ScenesEditorFragment) : (ScenesEditorViewModel.AutoDesignerStateUpdated) -> Unit {

    override fun invoke(data: ScenesEditorViewModel.AutoDesignerStateUpdated) {
        fragment.editorAdapter.run {
            // A position outside the list ends the call without any change.
            val uiScene = scenes.getOrNull(data.position) ?: return
            // A new list is built and assigned rather than editing the current one in place.
            val newScenes = scenes.toMutableList().apply {
                set(data.position, uiScene.copy(state = data.state))
            }
            scenes = newScenes
        }
    }
}
