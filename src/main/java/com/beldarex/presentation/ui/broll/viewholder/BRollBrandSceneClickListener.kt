/*
 * Brand scene click callback that carries the scene and a brand-outro-enabled flag.
 */
package com.beldarex.presentation.ui.broll.viewholder

import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel

interface BRollBrandSceneClickListener {
    fun onBrandSceneClicked(model: SceneUIModel, isBrandOutroEnabled: Boolean)
}
