/*
 * Adapts TimelineABWrapper onto a single VideoTimelineLayout, forwarding most calls unchanged.
 * Scene state comes from the StoryboardViewModel. resetScenes either shows a loading state or
 * rebuilds the layout from the current stage scene and then applies its hidden state. Some
 * operations do nothing here, and setCurrentScene and updateEditorStageUIModel ignore part of
 * their arguments.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.view.View
import android.widget.FrameLayout

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.timeline.view.BubbleContainerView
import com.beldarex.presentation.ui.timeline.view.ThumbsRecyclerView
import com.beldarex.presentation.ui.timeline.view.VideoTimelineLayout
import com.beldarex.presentation.util.views.findById

class TimelineABWrapperV1(
    val view: VideoTimelineLayout,
    private val viewModel: StoryboardViewModel
) : TimelineABWrapper {

    /**
     * Stored for callers; nothing in this class reads it.
     */
    override var currentStageIndex: Int = -1

    /**
     * Looked up by id on every access rather than cached.
     */
    private val timelineWhiteOverlay: View
        get() = view.findById<FrameLayout>(R.id.white_overlay)

    override fun setIsPlaying(isPlaying: Boolean) {
        view.setIsPlaying(isPlaying)
    }

    override fun setGone(value: Boolean) {
        view.visibility = if (value) View.GONE else View.VISIBLE
    }

    override fun removeBubble(stickerId: String) {
        view.removeBubble(stickerId)
    }

    override fun selectBubbleOrScene(stickerId: String) {
        view.selectBubble(stickerId)
    }

    override fun deselectAllBubbles() {
        view.findById<BubbleContainerView>(R.id.bubble_container_view).deselectAllBubbles()
    }

    override fun updateBubbleZIndex(sortedList: List<String>) {
        view.updateBubbleZIndex(sortedList)
    }

    override fun updateBubbleText(newText: String) {
        view.updateBubbleText(newText)
    }

    override fun syncScenesIfNeeded() {
        /*no-op*/
    }

    override fun addSticker(editorStageUIModel: EditorStageUIModel?, stickerId: String) {
        view.addSticker(editorStageUIModel, stickerId)
    }

    override fun setEditorBlocked(value: Boolean) {
        view.setEditorBlocked(value)
    }

    override fun scrollToBubbleStart() {
        view.scrollToBubbleStart()
    }

    /**
     * Not part of the interface, so callers need a TimelineABWrapperV1 reference to use it.
     */
    fun updateSceneDuration(sceneId: String, durationSeconds: Float) {
        view.updateSceneDuration(sceneId, durationSeconds)
    }

    override fun scrollToTime(seconds: Float) {
        view.scrollToTime(seconds)
    }

    override fun scrollToTimelineStart() {
        view.scrollToTimelineStart()
    }

    /**
     * The scroll action is ignored; the timeline is rebuilt from the view model's current scene.
     */
    override fun setCurrentScene(scrollAction: SceneScroll) {
        resetScenes()
    }

    override val currentSceneId: String?
        get() = viewModel.currentSceneId

    override val seekTime: Float
        get() = view.getSeekTime()

    override fun resetScenes() {
        val currentScene = viewModel.currentScene
        // A non-null preparingState leads to a loading state sized by the storyboard ratio instead
        // of a full initialization.
        if (currentScene?.preparingState != null) {
            view.setLoadingState(viewModel.storyboard.ratio)
        } else {
            // Without a current stage scene nothing is initialized, and the hidden state is left
            // as it was.
            val currentStageScene = viewModel.currentStageScene ?: return
            view.initialize(
                editorStageUIModel = currentStageScene,
                vsid = viewModel.storyboard.id,
                ratio = viewModel.storyboard.ratio,
                durationRange = viewModel.sceneDurationRange,
                minStickerDuration = viewModel.storyboardParams.minSceneDuration,
                color = viewModel.storyboard.branding.colors.primaryColor,
                themeSlideThumb = viewModel.storyboard.themeSlideThumb
            )
            // Runs after initialize, so the newly built timeline gets the overlay and scroll reset
            // for a hidden scene.
            setTimelineHiddenState(currentStageScene.isHidden)
        }
    }

    /**
     * Like syncScenesIfNeeded, this does nothing in this implementation.
     */
    override fun updateScenesOrder() {
        Unit
    }

    override fun resetTimelineListeners() {
        view.resetTimelineListeners()
    }

    override fun stopScroll() {
        view.findById<ThumbsRecyclerView>(R.id.thumbs_recycler_view).stopScroll()
    }

    override fun updateAutoDuration(isAutoDuration: Boolean) {
        view.updateAutoDuration(isAutoDuration)
    }

    override fun setTimelineHiddenState(hidden: Boolean) {
        // A hidden scene scrolls the timeline back to its start and covers it with the white
        // overlay; a visible one only removes the overlay, without scrolling.
        if (hidden) {
            scrollToTimelineStart()
            timelineWhiteOverlay.visible()
        } else {
            timelineWhiteOverlay.gone()
        }
    }

    override fun setVideoTrimVisible() {
        view.setVideoTrimVisible()
    }

    override fun setVideoTrimInvisible() {
        view.setVideoTrimInvisible()
    }

    /**
     * The index is ignored; only the scene model is passed to the view.
     */
    override fun updateEditorStageUIModel(index: Int, scene: EditorStageUIModel) {
        this.view.updateEditorStageUIModel(scene)
    }
}
