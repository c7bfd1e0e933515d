/*
 * Shows the wizard onboarding content as a rounded bottom sheet drawn with Compose and driven by a
 * WizardOnboardingViewModel shared across the activity. The sheet observes the view model's
 * content and renders it. Both the content view's callback and any dismissal report
 * acknowledgement to the view model, which acts only on the first call. Callers open and close the
 * sheet through the companion, which uses one fixed fragment tag.
 */
package com.beldarex.presentation.ui.onboarding.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.ui.onboarding.WizardOnboardingContent.NoContent
import com.beldarex.presentation.ui.onboarding.compose.WizardOnboardingContentView
import com.beldarex.presentation.ui.onboarding.viewmodel.WizardOnboardingViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WizardOnboardingBottomSheet : BaseBottomSheetDialog() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other observers in that activity
     * see the same instance and its acknowledged flag.
     */
    private val viewModel: WizardOnboardingViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = R.style.RoundedBottomSheetDialogTheme
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // NoContent is the starting value of the observed state, e.g. while a video is
                // still buffering.
                val content by viewModel.content.observeAsState(NoContent)
                WizardOnboardingContentView(content, { viewModel.onAcknowledged() })
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A swipe or back dismissal also counts as acknowledgement; if the button already
        // acknowledged, the view model's guard drops this call.
        viewModel.onAcknowledged()
    }

    companion object {

        private const val TAG = "WizardOnboardingBottomSheet"

        fun show(fragmentManager: FragmentManager) {
            WizardOnboardingBottomSheet().show(fragmentManager, TAG)
        }

        /**
         * Does nothing when no fragment with the tag is attached; allowing state loss lets it run
         * after the activity saved its state.
         */
        fun hide(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as WizardOnboardingBottomSheet?)?.dismissAllowingStateLoss()
        }
    }
}
