/*
 * Default scene-end callback that ignores the scene id and always returns false.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

internal object SceneEndReachedHandler : (TimelineSceneId) -> Boolean {

    override fun invoke(sceneId: TimelineSceneId) =
        false
}
