/*
 * Hosts the script-writing step of a capture flow as a Compose screen, and shares
 * ZalvalixViewModel with other fragments in the same activity. On first creation it passes the
 * flow, resource key and analytics key from its arguments to the view model. FragmentObserver
 * handles the view model's events for as long as the view lives. Back presses from the dispatcher
 * and from onBackPressedInternal both go through handleBackPress. That method either drops blank
 * scripts and pops the screen, or sets a cancel navigation event.
 */
package com.valrebex.create.capture.presentation.zalvalix.script

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import capture.CaptureFlow
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickToCancelZalvalix
import app.clip.editor.ScriptContentWrapper
import kotlinx.coroutines.flow.update
import observers.FragmentObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import zalvalix.NavigationAction
import zalvalix.ZalvalixViewModel
import utils.BundleUtils

class ScriptFragment : Fragment() {

    internal val viewModel: ZalvalixViewModel by sharedViewModel()

    /**
     * Falls back to TRANSCRIPT when the "flow" argument is missing or matches no CaptureFlow key.
     */
    val flowType: CaptureFlow by lazy {
        arguments?.getString("flow")
            ?.let { associatedFlowType ->
                CaptureFlow.values().find { it.key == associatedFlowType }
            }
            ?: CaptureFlow.TRANSCRIPT
    }

    // Used by analytics to report the type of flow where the user starts writing the script
    private val analyticFlowType: String? by lazy {
        arguments?.getString("analytic_flow_type", null)
    }

    val resourceKey: String? by lazy {
        arguments?.getString("resource_key")
    }

    /**
     * Enabled from construction, but only registered in onViewCreated against viewLifecycleOwner,
     * so it stops handling back presses once the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress(this@ScriptFragment)
        }
    }

    fun navigateBack() {
        // Disabled for the duration of the pop so that the fallback activity?.onBackPressed() does
        // not reach this callback again and loop back into handleBackPress.
        backPressedCallback.isEnabled = false

        if (!NavHostFragment.findNavController(this).popBackStack()) {
            // Nothing could be popped, let the activity handle back
            activity?.onBackPressed()
        }

        backPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when there is saved state, so recreating the fragment does not reapply the flow
        // selection to the shared view model.
        if (savedInstanceState == null) {
            viewModel.onFlowSelected(
                flow = flowType,
                scriptDirectory = resourceKey,
                key = analyticFlowType
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(
            requireContext()
        ).apply {
            setContent {
                ScriptContentWrapper(this@ScriptFragment)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // handleBackPress writes to this same events stream, so its cancel actions reach this
        // observer while the view exists.
        viewModel.events.observe(viewLifecycleOwner, FragmentObserver(this))
    }

    fun onBackPressedInternal() = handleBackPress(this)

    companion object {
        // Compared against the back stack entry count, so it stands for an empty back stack.
        private const val NO_FLAGS = 0

        private fun handleBackPress(fragment: ScriptFragment) {
            val backStackEntryCount =
                fragment.parentFragmentManager.backStackEntryCount
            // Counts parentFragmentManager entries, not nav controller destinations; for example,
            // a count of 2 takes this branch, filters out blank scripts and then pops.
            if (backStackEntryCount != NO_FLAGS) {
                // Remove all empty Scripts before navigating off
                fragment.viewModel.store.state.update {
                    it.copy(
                        scripts = it.scripts.filter { script ->
                            script.text.isNotBlank()
                        }
                    )
                }
                fragment.navigateBack()
            } else {
                // With an empty back stack, leaving cancels the zalvalix: the cancel click is
                // reported, then the observer gets a warning popup or a plain pop.
                val viewModel = fragment.viewModel
                viewModel.analytics.analytics.send(ClickToCancelZalvalix("zalvalix"))
                // The popup or pop action is chosen from the current store state at the time of
                // the back press.
                viewModel.events.value =
                    if (BundleUtils.shouldShowExitWarning(viewModel.store.state.value)) {
                        NavigationAction.SHOW_POPUP_WARNING
                    } else {
                        NavigationAction.POP_BACK_STACK
                    }
            }
        }
    }
}
