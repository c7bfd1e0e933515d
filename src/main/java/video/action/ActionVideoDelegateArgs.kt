/*
 * Bundles an overflow menu action with its target video, analytics origin and selected-options
 * event flag.
 */
package video.action

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import overflow.OverflowMenuAction

data class ActionVideoDelegateArgs(
    val action: OverflowMenuAction,
    val video: Video,
    val origin: AnalyticsOrigin,
    val sendSelectedOptionsEvent: Boolean
)
