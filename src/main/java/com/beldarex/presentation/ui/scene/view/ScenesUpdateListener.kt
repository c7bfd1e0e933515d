/*
 * Pushes a new scene list into the editor adapter after refreshing its branding colors and brand
 * logo flag.
 */
package com.beldarex.presentation.ui.scene.view

import androidx.recyclerview.widget.DiffUtil
import com.beldarex.presentation.ui.scene.viewmodel.SceneViewModel
import com.beldarex.presentation.ui.storyboard.view.EditorDiffUtil

class ScenesUpdateListener(private val fragment: ScenesEditorFragment) : (List<SceneViewModel>) -> Unit {

    override fun invoke(scenes: List<SceneViewModel>) {
        with(fragment) {
            editorAdapter.run {
                brandingColorsModel = viewModel.branding.colors
                // Every current page is rebound so it shows the new branding colors.
                repeat(itemCount) { pos -> notifyItemChanged(pos) }

                editorAdapter.stickersManager.hasBrandLogo = storyboardViewModel.isBrandLogoEnabled()

                val newList = scenes.map { toUIModel(it) }
                val sceneDiffUtilCallback = EditorDiffUtil(editorAdapter.scenes, newList)
                // The diff is computed before scenes is replaced, since it needs the old list.
                val diffResult = DiffUtil.calculateDiff(sceneDiffUtilCallback)
                editorAdapter.scenes = newList
                diffResult.dispatchUpdatesTo(editorAdapter)
            }
        }
    }
}
