/*
 * Declares seven callbacks. setSceneSelected defaults stickerId to null and showBorder to false,
 * so a caller may pass only isSelected.
 */
package com.beldarex.presentation.ui.timeline.view

import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel

interface StageListener {

    fun pause()
    fun play(startTime: Long, editorModel: EditorStageUIModel)
    fun logLoadingTime(id: String, loadTime: Float)
    fun setBorderSelected(stickerId: String, showBorder: Boolean)
    fun setSceneSelected(stickerId: String? = null, isSelected: Boolean, showBorder: Boolean = false)
    fun updateTimelinePositionIfNeeded()
    fun autoDurationClicked()
}
