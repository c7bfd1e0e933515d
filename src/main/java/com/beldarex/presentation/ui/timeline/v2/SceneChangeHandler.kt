/*
 * No-op scene-change callback that ignores the scene id, which may be null, and always returns
 * null.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

internal object SceneChangeHandler : (TimelineSceneId?) -> Nothing? {

    override fun invoke(sceneId: TimelineSceneId?): Nothing? =
        null
}
