/*
 * Reacts to timeline element selection for the stage. A selected, visible scene that is already
 * current is passed to StageV1Listener, and its sticker id is stored in the view model. Any other
 * selected scene is only scrolled to. A bubble-scroll request with a border scrolls to a different
 * scene and attaches a ScrolledToBubbleLambda.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.timeline.v2.TimelineElementSelectedListener
import com.beldarex.presentation.ui.timeline.v2.TimelineView
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

class TimelineSelectionListener(
    private val view: TimelineView,
    private val stageV1Listener: StageV1Listener,
    private val fragment: StageFragment
) : TimelineElementSelectedListener {

    override fun setSceneSelected(
        sceneId: TimelineSceneId,
        isSelected: Boolean,
        isSceneHidden: Boolean,
        stickerId: TimelineBubbleId?,
        showBorderInEditor: Boolean
    ) {
        if (isSelected && !isSceneHidden) {
            val selectedSceneId = view.currentSceneId

            // Only a scene that is already on screen gets selected directly
            if (selectedSceneId != null && selectedSceneId == sceneId) {
                stageV1Listener.setSceneSelected(
                    stickerId = stickerId?.value,
                    isSelected = isSelected,
                    showBorder = showBorderInEditor
                )

                stickerId?.let { selectedStickerId ->
                    fragment.viewModel.stickerSelected.value = selectedStickerId.value
                }

                return
            }
        }
        // This is reached for a selected scene that is hidden or not current; a hidden current
        // scene, for example, is scrolled to rather than selected. An unselected scene does
        // nothing here.
        if (isSelected) {
            view.smoothScrollTo(sceneId)
        }
    }

    override fun setScrolledToSelectedBubble(
        sceneId: TimelineSceneId,
        stickerId: TimelineBubbleId,
        isShowBorder: Boolean
    ) {
        if (!isShowBorder) { return }

        val currentSceneId = view.currentSceneId
        // When the scene is already current, no scroll or border change happens here.
        if (currentSceneId == null || currentSceneId != sceneId) {
            view.smoothScrollTo(sceneId, ScrolledToBubbleLambda(stageV1Listener, stickerId.value, isShowBorder))
        }
    }
}
