/*
 * Applies the stage UI changes when the inspector is shown or hidden. The toolbar state follows
 * the selected element. Text and image stickers get STICKER_SELECTED in both cases. Other elements
 * get MEDIA_SELECTED when the inspector is shown and DEFAULT when it is hidden. Videos of the
 * current scene are stopped in a task posted to the pager. The fragment's inspector and timeline
 * controls are then updated.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.viewpager2.widget.ViewPager2

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.StageToolbarView
import com.beldarex.presentation.ui.base.view.ToolbarState
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.util.views.findById

internal class StageInspectorVisibilityListener(private val fragment: StageFragment) : Function1<Boolean, Unit> {

    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            when (fragment.viewModel.currentSelectedElement) {
                is TextStyleStickerUIModel,
                is ImageStickerStickerUIModel ->
                    fragment.findById<StageToolbarView>(R.id.toolbar).setState(ToolbarState.STICKER_SELECTED)

                else ->
                    fragment.findById<StageToolbarView>(R.id.toolbar).setState(ToolbarState.MEDIA_SELECTED)
            }
        } else {
            when (fragment.viewModel.currentSelectedElement) {
                is TextStyleStickerUIModel,
                is ImageStickerStickerUIModel ->
                    fragment.findById<StageToolbarView>(R.id.toolbar).setState(ToolbarState.STICKER_SELECTED)

                else ->
                    fragment.findById<StageToolbarView>(R.id.toolbar).setState(ToolbarState.DEFAULT)
            }
        }

        // Posting defers the stop until after the pager's pending work, so currentSceneId is read
        // at that later time.
        fragment.findById<ViewPager2>(R.id.editor_view_pager).post {
            stopCurrentVideos(fragment)
        }

        fragment.changeInspectorVisibility(isVisible)

        fragment.setTimelineControlsState(isVisible)

        // Only hiding re-enables swipes and clears the inspector menu content; showing leaves both
        // untouched.
        if (!isVisible) {
            fragment.editorAdapter.enableSwipes()
            fragment.viewModel.inspectorMenuContent.value = null
        }
    }

    private companion object {
        private fun stopCurrentVideos(fragment: StageFragment) = fragment.editorAdapter.stopVideos(fragment.viewModel.currentSceneId)
    }
}
