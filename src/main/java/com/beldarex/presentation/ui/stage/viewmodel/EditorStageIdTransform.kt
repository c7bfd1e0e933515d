/*
 * Function object mapping an editor stage UI model to its id.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private object EditorStageIdTransform : (EditorStageUIModel) -> CharSequence {
    override fun invoke(it: EditorStageUIModel): CharSequence = it.id
}
