/*
 * Base scene click callback that the A-roll, B-roll and uploading listeners extend.
 */
package com.beldarex.presentation.ui.broll.viewholder

import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel

interface BRollRegularSceneClickListener {
    fun onSceneClicked(model: SceneUIModel)
}
