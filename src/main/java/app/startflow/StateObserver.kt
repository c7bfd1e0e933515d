/*
 * Reacts to each start-flow state posted for the creation activity. It launches the creation or
 * editing screen with a scene transition, or shows the login screen as either an activity or a
 * dialog. Errors are first reported as a viewed notification. Each error is then mapped to an
 * upgrade dialog, a no-network dialog, finishing the activity, or a general message dialog whose
 * dismissal logs a cancel and closes the activity.
 */
package app.startflow

import androidx.lifecycle.Observer
import app.startflow.StartFlowError.Closed
import app.startflow.StartFlowError.LoginFailed
import app.startflow.StartFlowError.NoNetwork
import app.startflow.StartFlowError.UpgradeLimit
import app.startflow.StartFlowViewModel.StartFlowState
import app.startflow.StartFlowViewModel.StartFlowState.ShowLogin
import app.startflow.StartFlowViewModel.StartFlowState.StartCreationFlow
import app.startflow.StartFlowViewModel.StartFlowState.StartEditingFlow
import androidx.core.app.ActivityOptionsCompat
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.presentation.ui.base.view.createMessageDialog
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.framework.presentation.analytics.FrameworkAnalyticsOrigin
import com.valrebex.create.framework.presentation.analytics.FrameworkEventCta
import com.valrebex.create.framework.presentation.analytics.FrameworkEventNotificationName
import com.valrebex.create.framework.presentation.error.NoNetworkErrorDialog
import com.valrebex.create.framework.presentation.error.UpgradeLimitDialog
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.vimeocreate.videoeditor.moviemaker.R
import navigation.NavigationTarget

/**
 * Holds only the activity, and reads the view model, launchers and fragment manager from it on
 * each state change.
 */
internal class StateObserver(private val activity: CreateFrameworkActivity) : Observer<StartFlowState> {
    override fun onChanged(state: StartFlowState) {
        // Both launch branches pass the state's args together with a scene transition animation
        // built from this activity.
        when (state) {
            is StartCreationFlow -> activity.creationLauncher.launch(
                state.args,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            )
            is StartEditingFlow -> activity.editorLauncher.launch(
                state.args,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            )
            is StartFlowState.Error -> {
                // The view event is sent before any dialog appears, so every error is reported as
                // viewed even when no dialog is shown.
                val error = state.error
                val viewModel = activity.viewModel
                // Every error uses this fixed notification name and the loading-screen origin, so
                // the specific error appears only in the trigger.
                val notificationName = FrameworkEventNotificationName.CREATE_INITIALIZING_ERROR
                val origin: FrameworkAnalyticsOrigin = FrameworkAnalyticsOrigin.CreateLoadingScreen
                // Report the error notification as shown
                viewModel.eventSender.send(
                    ViewNotificationEvent(
                        notificationName = notificationName,
                        location = origin.analyticsName,
                        flow = viewModel.analyticsFlowName,
                        trigger = viewModel.errorAnalyticsName(error)
                    )
                )
                // Captured for the dismiss listener, which runs later when the user closes the
                // general error dialog.
                val dismissViewModel = activity.viewModel
                when (error) {
                    // Upgrade and draft limits share one upsell dialog, labelled CAN_DRAFT with
                    // the EditorBrand origin.
                    UpgradeLimit, StartFlowError.DraftLimitExceeded -> UpgradeLimitDialog.Launcher.show(
                        activity.supportFragmentManager,
                        FrameworkLabel.CAN_DRAFT,
                        CoreUpsellOrigin.EditorBrand
                    )
                    // Both network errors show the same dialog under a fixed fragment tag.
                    NoNetwork, StartFlowError.NetworkError -> NoNetworkErrorDialog().show(
                        activity.supportFragmentManager,
                        "NoNetworkErrorDialog"
                    )
                    // These errors show no dialog and end the activity with the closed result at
                    // once.
                    Closed,
                    LoginFailed -> activity.finishWithResult(CreationFlowResult.CreationFlowClosed)
                    else -> activity.createMessageDialog(
                        R.string.error_general_title,
                        R.string.error_general_message
                    ).apply {
                        // Without this listener, dismissing the general error would leave the user
                        // on an empty loading screen. The cancel click is logged when the user
                        // dismisses it.
                        setOnDismissListener { dialog ->
                            dismissViewModel.eventSender.send(
                                ClickedOnNotificationEvent(
                                    notificationName = notificationName,
                                    location = origin.analyticsName,
                                    cta = FrameworkEventCta.CANCEL.value,
                                    flow = dismissViewModel.analyticsFlowName,
                                    trigger = dismissViewModel.errorAnalyticsName(error)
                                )
                            )
                            // The cancel event is sent first, then the shared listener finishes
                            // the activity with the closed result.
                            ActivityDismissListener(activity).onDismiss(dialog)
                        }
                    }.show()
                }
            }
            is ShowLogin -> when (val loginArgs = state.showAuthArgs) {
                is NavigationTarget.ActivityTarget -> activity.startActivity(loginArgs.intent)
                is NavigationTarget.DialogTarget -> loginArgs.dialog.show(
                    activity.supportFragmentManager,
                    loginArgs.tag
                )
            }
        }
    }
}
