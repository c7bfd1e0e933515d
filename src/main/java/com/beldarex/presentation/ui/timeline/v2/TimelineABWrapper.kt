/*
 * Declares the operations the editor performs on a timeline: playback state, visibility, bubble
 * selection and editing, scrolling, scene resets, duration mode and video trim visibility. Each
 * implementation decides how these map onto its views.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel

interface TimelineABWrapper {
    var currentStageIndex: Int
    fun setIsPlaying(isPlaying: Boolean)
    fun setGone(value: Boolean)
    fun removeBubble(stickerId: String)
    fun selectBubbleOrScene(stickerId: String)
    fun deselectAllBubbles()
    fun updateBubbleZIndex(sortedList: List<String>)
    fun updateBubbleText(newText: String)
    fun syncScenesIfNeeded()
    fun addSticker(editorStageUIModel: EditorStageUIModel?, stickerId: String)
    fun setEditorBlocked(value: Boolean)
    fun scrollToBubbleStart()
    fun scrollToTime(seconds: Float)
    fun scrollToTimelineStart()
    fun setCurrentScene(scrollAction: SceneScroll)
    /**
     * Read-only values the implementation supplies: the selected scene id, null when there is
     * none, and the current seek position.
     */
    val currentSceneId: String?
    val seekTime: Float
    fun resetScenes()
    fun updateScenesOrder()
    fun resetTimelineListeners()
    fun stopScroll()
    fun updateAutoDuration(isAutoDuration: Boolean)
    fun setTimelineHiddenState(hidden: Boolean)
    fun setVideoTrimVisible()
    fun setVideoTrimInvisible()
    fun updateEditorStageUIModel(index: Int, scene: EditorStageUIModel)
}
