package app.publish2

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import share.Intention
import video.action.ActionVideoDelegateArgs

/**
 * The fragment that opens the video options sheets (the three-dots sheet, the share options and
 * the only-me warning) as their target fragment; the sheets report the chosen video and action
 * back through it.
 */
interface OverflowMenuHandler {

    /** The sheet was opened for [video]; later actions apply to it. */
    fun onVideoSelected(video: Video)

    /** Runs the chosen menu action on its video. */
    fun handleAction(args: ActionVideoDelegateArgs)

    /** Shares [video] for [intention] once the only-me warning is passed. */
    fun handleShareIntention(video: Video, intention: Intention, origin: AnalyticsOrigin.ShareLinkMenu)

    /** The sheet is gone: the dialogs kept for it are dropped. */
    fun clearDialogs()
}
