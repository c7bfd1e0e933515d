/*
 * Shows a bottom sheet of six share actions for a video and reports the user's choice back to the
 * fragment that opened it. The companion's show puts the origin and video into the arguments. It
 * requires the caller to implement OverflowMenuHandler, sets the caller as target fragment, and
 * shows the sheet on the caller's parent fragment manager. Once the view exists, the handler is
 * told which video is selected. Tapping an action dismisses the sheet and passes the action, video
 * and origin to the handler's handleAction.
 */
package com.valrebex.create.presentation.pts.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.publish2.OverflowMenuHandler
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.base.BaseBottomSheetDialogFragment
import com.valrebex.create.presentation.pts.compose.ShareOptionsList
import overflow.OverflowMenuAction
import video.action.ActionVideoDelegateArgs

class ShareOptionsDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {

        private const val TAG = "MoreShareOptionsDialogFragment"
        private const val KEY_VIDEO = "KEY_VIDEO"
        private const val KEY_ORIGIN = "KEY_ORIGIN"

        /**
         * Throws IllegalStateException before anything is shown if callingFragment is not an
         * OverflowMenuHandler, so the sheet never appears without a receiver for its actions.
         */
        fun show(callingFragment: Fragment, origin: AnalyticsOrigin, video: Video) {
            ShareOptionsDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_ORIGIN, origin)
                    putParcelable(KEY_VIDEO, video)
                }

                when (callingFragment) {
                    is OverflowMenuHandler -> {
                        setTargetFragment(callingFragment, 0)
                    }
                    else -> {
                        error("Must implement ${OverflowMenuHandler::class.java.simpleName}")
                    }
                }
                show(callingFragment.parentFragmentManager, TAG)
            }
        }
    }

    /**
     * Read lazily on first use, once the arguments exist; requireNotNull throws if the sheet was
     * created without show and the key is missing.
     */
    private val origin by lazy {
        requireNotNull(requireArguments().getParcelable<AnalyticsOrigin>(KEY_ORIGIN))
    }
    private val video by lazy {
        requireNotNull(requireArguments().getParcelable<Video>(KEY_VIDEO))
    }

    /**
     * The view is a ComposeView rendering the share actions; the callback gets the tapped action
     * as shareTo.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setContent {
                ShareOptionsList(
                    arrayListOf(
                        OverflowMenuAction.EMBED,
                        OverflowMenuAction.SHARE_REVIEW_LINK,
                        OverflowMenuAction.FACEBOOK,
                        OverflowMenuAction.INSTAGRAM,
                        OverflowMenuAction.YOUTUBE,
                        OverflowMenuAction.PINTEREST
                    )
                ) { shareTo ->
                    dismiss()
                    requireListener().handleAction(ActionVideoDelegateArgs(shareTo, video, origin, true))
                }

            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so the handler learns the selected video before any
        // action is chosen.
        requireListener().onVideoSelected(video)
    }

    /**
     * Returns null when no target fragment is set or the target is not a handler; requireListener
     * turns that null into an IllegalStateException.
     */
    private fun listenerOrNull(): OverflowMenuHandler? =
        when (val parent = targetFragment) {
            is OverflowMenuHandler -> parent
            else -> {
                null
            }
        }

    private fun requireListener(): OverflowMenuHandler =
        listenerOrNull()
            ?: error("Target fragment doesn't implement OverflowActionListener.")
}
