package app.publish2

import com.valrebex.create.framework.domain.model.Video
import video.action.ActionVideoDelegateArgs

/**
 * The fragment that opens the video options sheets (the three-dots sheet and the share options)
 * as their target fragment; the sheets report the chosen video and action back through it.
 */
interface OverflowMenuHandler {

    /** The sheet was opened for [video]; later actions apply to it. */
    fun onVideoSelected(video: Video)

    /** Runs the chosen menu action on its video. */
    fun handleAction(args: ActionVideoDelegateArgs)

    /** The sheet is gone: the dialogs kept for it are dropped. */
    fun clearDialogs()
}
