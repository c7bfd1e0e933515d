/*
 * Callbacks for bounds the user changes on the timeline. A bubble reports only its new start and
 * end. A scene also reports its previous start and end, so listeners can compare the old range
 * with the new one.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

interface TimelineElementBoundsChangedListener {

    fun onStickerBoundsChanged(sceneId: TimelineSceneId, stickerId: TimelineBubbleId, newStartTime: TimelineInstant, newEndTime: TimelineInstant)

    fun onSceneBoundsChanged(sceneId: TimelineSceneId, startTime: TimelineInstant, endTime: TimelineInstant, prevStartTime: TimelineInstant, prevEndTime: TimelineInstant)

}
