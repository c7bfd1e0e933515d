/*
 * Shows a bottom sheet whose content is a shared composable. The sheet acts as an AnalyticsSource
 * with a fixed flow name, no flow, and an origin read from its arguments. The launcher remaps
 * certain menu origins, stores the origin, makes the caller the target fragment and shows the
 * sheet. The origin is needed before analytics reads it, since it is required and never defaulted.
 */
package com.valrebex.create.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsSource
import app.presentation.dialogs.ComposeSingletons
import androidx.core.os.bundleOf
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.Flow
import com.valrebex.create.presentation.dialog.base.BaseBottomSheetDialogFragment

class VideoUnAvailableDialog : BaseBottomSheetDialogFragment(), AnalyticsSource {

    override val flowName: String
        get() = "video_unavailable_modal"

    private val originLazy: AnalyticsOrigin by lazy {
        // Resolved on first access to origin; !! throws when the sheet was created without the
        // launcher's "KEY_ORIGIN".
        requireArguments().getParcelable("KEY_ORIGIN")!!
    }

    override val flow: Flow?
        get() = null

    override val origin: AnalyticsOrigin
        get() = originLazy

    object VideoUnAvailableDialogLauncher {

        fun show(
            callingFragment: Fragment,
            origin: AnalyticsOrigin,
        ) {
            val videoUnAvailableDialog = VideoUnAvailableDialog()
            // Menu share/download origins are reported as their unavailable-video counterparts
            val videoUnAvailableOrigin = when (origin) {
                AnalyticsUpsellOrigin.VideosListMenu.ShareFile -> AnalyticsUpsellOrigin.VideoUnAvailable.VideoShare
                AnalyticsUpsellOrigin.VideosListMenu.Download -> AnalyticsUpsellOrigin.VideoUnAvailable.VideoSave
                else -> origin
            }
            videoUnAvailableDialog.apply {
                arguments = bundleOf("KEY_ORIGIN" to videoUnAvailableOrigin)
                // Request code 1. parentFragmentManager is the manager that holds callingFragment,
                // so the sheet and its target share one manager.
                setTargetFragment(callingFragment, 1)
                show(callingFragment.parentFragmentManager, VideoUnAvailableDialog::class.java.simpleName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // No arguments are passed into the content, so the origin only reaches analytics
            // through the properties above.
            setContent(ComposeSingletons.downloadDialogContent)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
