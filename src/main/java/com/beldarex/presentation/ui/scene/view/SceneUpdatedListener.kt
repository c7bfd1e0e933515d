/*
 * Converts an updated scene model to its UI form with the fragment's toUIModel and hands it to the
 * editor adapter for that single position.
 */
package com.beldarex.presentation.ui.scene.view

import com.beldarex.presentation.ui.scene.viewmodel.ScenesEditorViewModel

class SceneUpdatedListener(private val fragment: ScenesEditorFragment) : (ScenesEditorViewModel.SceneUpdated) -> Unit {

    override fun invoke(sceneUpdated: ScenesEditorViewModel.SceneUpdated) {
        val position = sceneUpdated.position
        val model = sceneUpdated.model
        fragment.editorAdapter.updateAt(position, EditorAdapterUpdateItem2(fragment.toUIModel(model)))
    }
}
