/*
 * Callbacks for timeline selection: selecting or deselecting a scene, optionally with a bubble,
 * and reaching a selected bubble by scrolling. By default there is no bubble and no editor border.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

interface TimelineElementSelectedListener {

    fun setSceneSelected(sceneId: TimelineSceneId, isSelected: Boolean, isSceneHidden: Boolean, stickerId: TimelineBubbleId? = null, showBorderInEditor: Boolean = false)

    fun setScrolledToSelectedBubble(sceneId: TimelineSceneId, stickerId: TimelineBubbleId, isShowBorder: Boolean)

}
