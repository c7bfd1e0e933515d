/*
 * Stateless no-op callback that ignores both its scene id and its float value.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import kotlin.Unit

internal object LoadedHandler : (TimelineSceneId, Float) -> Unit {

    override fun invoke(sceneId: TimelineSceneId, value: Float) {
    }
}
