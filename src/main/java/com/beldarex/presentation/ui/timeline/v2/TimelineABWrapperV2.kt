/*
 * Turns calls on the TimelineABWrapper interface into operations on a TimelineView, and reads
 * scene data from StoryboardViewModel. The current scene comes from the view's current scene id,
 * which the view model resolves to a stage. resetScenes rebuilds the timeline by handing the view
 * the full scene list, ratio, duration limits, primary color and slide thumb. Most other methods
 * forward straight to the view. currentStageIndex is the only state kept here, and only
 * setCurrentScene changes it.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.view.View
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.getStage
import com.beldarex.presentation.ui.timeline.v2.common.isNotBlankScene
import com.beldarex.presentation.ui.timeline.v2.common.timelineSceneId
import com.beldarex.presentation.ui.timeline.v2.thumbnails.scrollTo

class TimelineABWrapperV2(
    val view: TimelineView,
    private val viewModel: StoryboardViewModel
) : TimelineABWrapper {

    /**
     * -1 means no position has been recorded yet.
     */
    override var currentStageIndex: Int = -1

    /**
     * Looked up again on every access; null when the view has no current scene or the view model
     * has no stage for it.
     */
    private val currentStage: EditorStageUIModel? get() = view.currentSceneId?.let { viewModel.getStage(it) }

    override fun addSticker(editorStageUIModel: EditorStageUIModel?, stickerId: String) {
        // A null model is ignored without error.
        editorStageUIModel?.run {
            view.addBubble(this, stickerId)
        }
    }

    override fun deselectAllBubbles() {
        view.deselectAllBubbles()
    }

    override val currentSceneId: String? get() {
        // The view's selection wins; the view model's id is used only when the view reports none.
        return view.currentSceneId?.value ?: viewModel.currentSceneId
    }

    /**
     * Seek line position in relative seconds, or 0f when the view has no seek line instant.
     */
    override val seekTime: Float get() = view.seekLineInstant?.relativeInstant?.seconds ?: 0f

    override fun removeBubble(stickerId: String) {
        view.removeBubble(TimelineBubbleId(stickerId))
    }

    override fun resetScenes() {
        view.setScenes(
            viewModel.stageScenes,
            viewModel.storyboard.ratio,
            viewModel.sceneDurationRange,
            TimelineDuration.ofSeconds(viewModel.storyboardParams.minSceneDuration),
            viewModel.storyboard.branding.colors.primaryColor,
            viewModel.storyboard.themeSlideThumb
        )

        // After the rebuild, the current stage's hidden flag is pushed to the view again; skipped
        // when no current stage resolves.
        currentStage?.apply {
            setTimelineHiddenState(isHidden)
        }
    }

    override fun resetTimelineListeners() {
        // nothing
    }

    override fun scrollToBubbleStart() {
        view.scrollToSelectedBubbleStart()
    }

    override fun scrollToTime(seconds: Float) {
        view.thumbnailsView.scrollTo(TimelineInstant.ofSeconds(seconds))
    }

    override fun scrollToTimelineStart() {
        view.scrollToStart()
    }

    override fun selectBubbleOrScene(stickerId: String) {
        // Playback is paused first, even if no stage resolves below.
        setIsPlaying(false)

        val stage = currentStage ?: return
        // The first sticker of a non-blank scene stands for the scene itself, so its id opens the
        // scene slider instead of selecting a bubble; an id matching no sticker does nothing.
        val isSceneClick = stage.isNotBlankScene &&
                stage.stickers.firstOrNull()?.id == stickerId
        val isBubbleClick = !isSceneClick && stage.stickers.any { sticker -> sticker.id == stickerId }

        if (isSceneClick) {
            setVideoTrimVisible()
        } else if (isBubbleClick) {
            view.selectBubble(
                stage.timelineSceneId,
                TimelineBubbleId(stickerId)
            )
        }
    }

    override fun setCurrentScene(scrollAction: SceneScroll) {
        // A position outside stageScenes returns early and leaves currentStageIndex unchanged.
        val stage = viewModel.stageScenes.getOrNull(scrollAction.position) ?: return
        val sceneId = stage.timelineSceneId

        val oldIndex = currentStageIndex
        // Recorded before the initialization check, so an uninitialized view still updates the
        // index that later calls compare against.
        currentStageIndex = scrollAction.position
        if (!view.isInitialized()) return

        // For example, going from index 2 to 3 while the view shows scene 2 scrolls; a repeat call
        // with 3 does not, because the index has not changed.
        val shouldScroll = oldIndex != currentStageIndex &&
                (view.currentSceneId != sceneId) &&
                view.containsScene(sceneId)

        if (!shouldScroll) {
            return
        }

        // The hidden state is synced before scrolling so the target scene shows correctly.
        view.setSceneHidden(sceneId, stage.isHidden)

        if (scrollAction.smoothScroll) {
            view.smoothScrollTo(sceneId)
        } else {
            view.thumbnailsView.scrollTo(sceneId)
        }
    }

    override fun setEditorBlocked(value: Boolean) {
        view.setEditorBlocked(value)
    }

    override fun setGone(value: Boolean) {
        view.setVisibility(if (value) View.GONE else View.VISIBLE)
    }

    override fun setIsPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            view.setPlaybackResumed()
        } else {
            view.setPlaybackPaused()
        }
    }

    override fun setTimelineHiddenState(hidden: Boolean) {
        // Does nothing when no current stage resolves.
        view.setSceneHidden(currentStage?.timelineSceneId ?: return, hidden)
    }

    override fun setVideoTrimInvisible() {
        view.deselectScene()
    }

    override fun setVideoTrimVisible() {
        // Does nothing when the view has no current scene.
        view.currentSceneId?.let {
            view.displaySceneSlider(it)
        }
    }

    override fun stopScroll() {
        view.thumbnailsView.stopScroll()
    }

    override fun syncScenesIfNeeded() {
        // Rebuilds only when the storyboard is ready and the view is initialized.
        if (viewModel.isStoryboardReady() && view.isInitialized()) {
            resetScenes()
        }
    }

    override fun updateAutoDuration(isAutoDuration: Boolean) {
        view.setAutoDurationOn(isAutoDuration)
    }

    override fun updateBubbleText(newText: String) {
        view.updateSelectedBubbleText(newText)
    }

    override fun updateBubbleZIndex(sortedList: List<String>) {
        // Finds the stage by the view's current scene id; returns when none matches.
        val stage = viewModel.stageScenes.firstOrNull { it.timelineSceneId == view.currentSceneId } ?: return
        view.setBubblesOrder(stage, sortedList.map { TimelineBubbleId(it) })
    }

    override fun updateEditorStageUIModel(index: Int, scene: EditorStageUIModel) {
        // An empty view gets a full rebuild, because there is no slot to replace at the index.
        if (view.isNoScenes()) {
            resetScenes()
        } else {
            view.setScene(index, scene)
        }
    }

    fun updateSceneDuration(from: EditorStageUIModel) {
        view.setSceneDuration(from)
        // The duration is always pushed; bubbles are refreshed only when exactly one stage has the
        // same id and the view holds its scene.
        viewModel
            .stageScenes
            .singleOrNull { it.id == from.id }
            ?.let {
                if (view.containsScene(from.timelineSceneId)) {
                    view.setSceneBubbles(it)
                }
            }
    }

    override fun updateScenesOrder() {
        // Handled by a full rebuild from the view model's current scene order.
        resetScenes()
    }
}
