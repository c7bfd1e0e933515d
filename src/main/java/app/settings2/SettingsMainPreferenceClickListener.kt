/*
 * Handles debounced taps on the main settings list by switching on the preference key. Depending
 * on the key, a branch navigates, opens a web page through showWebView, shows a dialog or sends
 * analytics events through the view model's eventSender. Other branches start work on the view
 * model. Several branches depend on UserHolder.isGuest, and guests get the join dialog instead of
 * the contact support flow. Keys without a branch are ignored.
 */
package app.settings2

import android.content.Intent
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.account.checkActiveSubs
import app.account.logoutBilling
import app.startup2.DebouncedClickListener
import app.analytics.dialog.UpgradeBannerType
import app.util.restartApp
import app.core.CaptureEventsFactory
import dialog.DialogHelper.showDialogFromResources
import permission.UserPermission
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.presentation.service.clip.UploadClipsService
import com.beldarex.presentation.service.draft.CreateDraftService
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.event.currentTier
import com.valrebex.create.event.model.ClickOnHelpCenterEvent
import com.valrebex.create.event.model.ClickToSendLogsEvent
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment
import com.vimeocreate.videoeditor.moviemaker.R
import analytics4.ClickUploadMediaEvent

class SettingsMainPreferenceClickListener(
    private val fragment: SettingsMainFragment,
    private val userHolder: UserHolder
) : DebouncedClickListener() {
    public override fun handleClick(preference: Preference) {
        when (preference.key) {
            "preference_account_key" -> {
                fragment.findNavController().navigate(
                    SettingsMainToAccountAction(userHolder.isGuest)
                )
            }
            "preference_upload_guidelines_key" -> {
                fragment.showWebView("https://video-host.example/help/guidelines/#uploads")
            }
            "preference_privacy_policy_key" -> {
                fragment.showWebView("https://video-host.example/privacy")
            }
            "preference_support_key" -> {
                // Guests are shown the join dialog with the container settings origin; only
                // signed-in users reach onContactSupportClicked.
                if (userHolder.isGuest) {
                    JoinVimeoDialog.show(fragment, AuthLocation.SETTINGS, VimeoUpsellOrigin.ContainerSettings, 1000)
                } else {
                    fragment.viewModel.onContactSupportClicked(userHolder)
                }
            }
            "preference_help_center_key" -> {
                val viewModel = fragment.viewModel
                val magistoUser = userHolder.magistoUser
                // The tier is null when no user is held, and the event is still sent.
                val event = ClickOnHelpCenterEvent(
                    AnalyticsOrigin.Settings.analyticsName,
                    magistoUser?.currentTier()
                )
                viewModel.eventSender.send(event)
                // The click event is sent before the help center address is published through
                // contactSupportUrlLiveData for whatever observes it.
                viewModel.contactSupportUrlLiveData.value = "https://help-center.example/hc/en-us/articles/360039033611"
            }
            "preference_sign_up_sign_in_key" -> {
                JoinVimeoDialog.show(fragment, AuthLocation.SETTINGS, VimeoUpsellOrigin.ContainerSettings, 0)
            }
            "preference_log_out_key" -> {
                // The clip upload and draft creation services are stopped first. Then the billing
                // logout is launched with progress shown, and then restartApp is called.
                fragment.requireActivity().stopService(Intent(fragment.requireContext(), UploadClipsService::class.java))
                fragment.requireActivity().stopService(Intent(fragment.requireContext(), CreateDraftService::class.java))
                fragment.viewModel.apply {
                    launchWithProgress(showProgress) { logoutBilling(this, fragment) }
                }
                fragment.restartApp()
            }
            "preference_manage_subscriptions_key" -> {
                fragment.viewModel.apply {
                    // The active subscription check runs in the view model's scope instead of in
                    // this click handler.
                    launchInViewModelScope { checkActiveSubs(this) }
                }
            }
            "preference_restore_key" -> {
                fragment.viewModel.apply {
                    // Progress is turned on here, and nothing in this handler turns it off.
                    showProgress.value = true
                    billingManager.restore()
                }
            }

            "preference_debug_menu_key" -> {
                fragment.findNavController()
                    .navigate(R.id.action_settingsMainFragment_to_navigation_debug_menu_graph, null)
            }

            "preference_ccpa_opt_out" -> {
                val consentHandler = fragment.accountProvider
                // If the fragment has no context, for example after it detaches, the tap is
                // dropped without showing the opt-out dialog.
                val localContext = fragment.context ?: return
                consentHandler.showOptOutDialog(localContext, CaptureEventsFactory.OptOutLocation.SETTINGS)
            }

            "preference_terms_of_service_key" -> {
                fragment.showWebView("https://video-host.example/terms")
            }

            "preference_send_logs_key" -> {
                val viewModel = fragment.viewModel
                val origin = AnalyticsOrigin.Settings
                val eventSender = viewModel.eventSender
                // Two events are sent before the dialog: the click itself with the current tier,
                // which is null when no user is loaded, and a view event for the send-logs banner
                // type.
                eventSender.send(
                    ClickToSendLogsEvent(
                        location = origin.analyticsName,
                        currentTier = viewModel.userHolderLiveData.value?.magistoUser?.currentTier()
                    )
                )

                eventSender.send(
                    ViewNotificationEvent(
                        notificationName = UpgradeBannerType.SEND_APP_LOGS,
                        location = origin.analyticsName
                    )
                )

                // Only the dialog is shown here under the DIALOG_SEND_LOGS tag; nothing in this
                // handler reacts to its buttons.
                showDialogFromResources(
                    fragment = fragment,
                    tag = "DIALOG_SEND_LOGS",
                    title = R.string.settings_send_logs_title,
                    message = R.string.settings_send_logs_description,
                    positiveButtonText = R.string.settings_send_logs_positive,
                    negativeButtonText = R.string.core_general_cancel,
                )

            }

            "preference_upload_media" -> {
                fragment.viewModel.eventSender.send(
                    ClickUploadMediaEvent("upload_media", AnalyticsOrigin.Settings.analyticsName)
                )
                // After the click event is sent, the permission request passes the view model's
                // hash code to UploadMedia.
                fragment.viewModel.userPermissionsController.request(UserPermission.UploadMedia(fragment.viewModel.hashCode()))
            }
        }
    }
}
