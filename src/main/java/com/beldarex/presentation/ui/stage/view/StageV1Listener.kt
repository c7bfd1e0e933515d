/*
 * Translates StageListener callbacks from the timeline into StageFragment actions, mostly through
 * the fragment's view model and editor adapter. Play and pause log the action first and then drive
 * the editor adapter for the current scene, while selection calls choose between a scene, a
 * sticker and a reset path.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.timeline.view.StageListener

class StageV1Listener(
    private val fragment: StageFragment
) : StageListener {

    override fun autoDurationClicked() {
        fragment.viewModel.hideAllInspectors()
        fragment.openAutoDurationInfoDialog()
    }

    /**
     * The id argument is ignored, so only the load time is logged.
     */
    override fun logLoadingTime(id: String, loadTime: Float) = fragment.viewModel.logTimelineLoadingTime(loadTime)

    override fun updateTimelinePositionIfNeeded() {
        // The timeline scrolls only when the view model asks to reuse the previous needle
        // position; otherwise it stays where it is.
        if (!fragment.viewModel.usePreviousNeedleTimePosition) { return }

        fragment.timeline.scrollToTime(fragment.viewModel.previousTimelineSeekPosition)
    }

    override fun pause() {
        fragment.viewModel.logPlayPause(false)
        fragment.editorAdapter.pauseScene(fragment.viewModel.currentSceneId)
    }

    override fun play(startTime: Long, editorModel: EditorStageUIModel) {
        fragment.viewModel.logPlayPause(true)
        // The editor model's ready, progress and finished events go to the adapter, and the
        // duration is null when there is no current stage scene.
        fragment.editorAdapter.playScene(
            fragment.viewModel.currentSceneId,
            editorModel.eventPlayReady,
            editorModel.eventPlayProgress,
            editorModel.eventPlayFinished,
            fragment.viewModel.currentStageScene?.duration,
            startTime
        )
    }

    override fun setBorderSelected(stickerId: String, showBorder: Boolean) =
        fragment.viewModel.setBorderSelected(stickerId, showBorder)

    override fun setSceneSelected(stickerId: String?, isSelected: Boolean, showBorder: Boolean) {
        // Not selected resets the inspectors and toolbar, selected with no sticker selects the
        // current scene, and ("s1", true, false) reaches selectSticker("s1", false).
        if (!isSelected || stickerId == null) {
            return if (isSelected) {
                fragment.viewModel.selectCurrentScene()
            } else {
                fragment.resetInspectorsAndToolbar()
            }
        }
        fragment.viewModel.selectSticker(stickerId, showBorder)
    }
}
