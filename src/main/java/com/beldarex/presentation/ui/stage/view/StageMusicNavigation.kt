/*
 * Opens the music screen from the stage, but only when the view model's delegate reports ready. It
 * first posts a task to the editor pager that pauses the current scene. It then navigates, passing
 * vsid and a MusicConfig built from the storyboard's theme and its sound converted to the UI
 * model, along with a done button title and the analytics flow.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.viewpager2.widget.ViewPager2

import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.music.MusicConfig
import com.beldarex.presentation.ui.music.viewmodel.toUI
import com.beldarex.presentation.util.views.findById

/**
 * Nav:
 * stageFragment -> musicFragment
 */
internal class StageMusicNavigation(private val fragment: StageFragment): Function1<Unit, Unit> {
    override fun invoke(p: Unit) {
        if (fragment.viewModel.delegate.isReady) {
            // With ?. the pause is skipped when no pager is found, but navigation still proceeds.
            fragment.findById<ViewPager2>(R.id.editor_view_pager)?.post {
                pauseCurrentScene(fragment)
            }
            fragment.navigate(
                StageFragmentDirections.actionStageToMusic(
                    fragment.viewModel.vsid,
                    MusicConfig(
                        styleId = fragment.viewModel.storyboard.themeId,
                        buttonTitle = R.string.core_fragment_editor_menu_item_done,
                        track = fragment.viewModel.storyboard.soundModel.toUI(),
                        analyticsFlowType = fragment.viewModel.analyticsFlow
                    )
                )
            )
        }
    }

    companion object {
        private fun pauseCurrentScene(fragment: StageFragment) =
            fragment.editorAdapter.pauseScene(fragment.viewModel.currentSceneId)
    }
}
