/*
 * Click listener for scenes still uploading: a scene click plus a cancel-upload callback.
 */
package com.beldarex.presentation.ui.broll.viewholder

import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel

interface BRollRegularUploadingSceneClickListener : BRollRegularSceneClickListener {
    fun onCancelUploadingClicked(model: SceneUIModel)
}
