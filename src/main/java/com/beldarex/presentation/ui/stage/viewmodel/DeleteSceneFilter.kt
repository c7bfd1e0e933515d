/*
 * A predicate that matches only the stage model whose id equals the stored id.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class DeleteSceneFilter(
    private val id: String
) : (EditorStageUIModel) -> Boolean {
    override fun invoke(it: EditorStageUIModel): Boolean {
        return it.id == id
    }
}
