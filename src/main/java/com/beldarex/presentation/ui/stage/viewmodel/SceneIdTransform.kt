/*
 * Function object mapping a scene model to its id, as a CharSequence.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel

private object SceneIdTransform : (SceneModel) -> CharSequence {
    override fun invoke(it: SceneModel): CharSequence = it.id
}
