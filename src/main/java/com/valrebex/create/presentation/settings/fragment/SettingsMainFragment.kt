/*
 * Builds and drives the settings screen from the view model's LiveData streams. Each non-null user
 * emission discards the preference tree, inflates it again from settings_main, and attaches one
 * shared click listener to every actionable key. It also hides or removes entries by guest status
 * and account type, and fills in version, account and membership text. Other observers turn
 * restore results, billing errors, support URLs, subscription management and upsell requests into
 * dialogs, web views or activities. onStart, a successful restore login, login success and closing
 * the web view all call loadUserAccount, which feeds the user observer again.
 */
package com.valrebex.create.presentation.settings.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.beldarex.domain.capitalize
import com.beldarex.presentation.ui.base.unBind
import com.beldarex.presentation.ui.web.WebViewFragment
import com.beldarex.presentation.ui.web.WebViewFragmentListener
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.presentation.media.UploadMediaActivity
import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import com.valrebex.create.presentation.dialog.ErrorDialog
import com.valrebex.create.presentation.dialog.restore.NoValidSubscriptionDialog
import com.valrebex.create.presentation.dialog.restore.RestoreErrorDialog
import com.valrebex.create.presentation.dialog.restore.RestoreOtherUserSubDialog
import com.valrebex.create.presentation.dialog.restore.RestoreSuccessDialog
import com.valrebex.create.presentation.dialog.restore.UserIdentifierErrorDialog
import com.valrebex.create.presentation.login.activity.RestoreLoginActivity
import com.vimeocreate.videoeditor.moviemaker.R
import app.core.CaptureEventsFactory
import dialog.AlertDialogCallback
import dialog.DialogButton
import events.CaptureEventSink
import listener.JoinDialogListener
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import permission.PlaybackTracker
import app.settings2.CcpaOptOutObserver
import app.settings2.DebugMenuVisibilityObserver
import app.settings2.ManageSubscriptionsObserver
import app.settings2.SettingsMainPreferenceClickListener
import app.settings2.DebugMenuObserver
import app.settings2.PreferenceUpdater
import util.getVersion

/**
 * Settings fragment that also receives join-dialog, web-view and alert-dialog callbacks, and is
 * passed to collaborators as the owner for navigation and dialogs.
 */
class SettingsMainFragment :
    BaseSettingsFragment(),
    JoinDialogListener,
    CaptureEventSink,
    WebViewFragmentListener,
    AlertDialogCallback {

    /**
     * Koin builds this with the fragment as its parameter, so the instance is tied to this
     * fragment.
     */
    private val stateHandler: PlaybackTracker by inject { parametersOf(this) }
    /**
     * Supplies ccpaOptOutData, which is observed on every user rebuild.
     */
    val accountProvider: CaptureEventsFactory by inject()

    override fun setupPreferences() {
        viewModel.titleResource.value = R.string.settings_title

        viewModel.userHolderLiveData.observe(viewLifecycleOwner) {
            // A null user emission is ignored and leaves the current tree untouched.
            val userHolder = it ?: return@observe

            // Clearing the screen first makes addPreferencesFromResource start from an empty root,
            // so repeated emissions replace the tree instead of adding duplicate entries to it.
            preferenceScreen = null
            addPreferencesFromResource(R.xml.settings_main)

            // One listener instance serves every key below and is built with the user for this
            // emission.
            val preferenceClickListener = SettingsMainPreferenceClickListener(this, userHolder)

            // unBind runs before observe so this flag is observed afresh against the newly
            // inflated tree.
            viewModel.marketingOptInFlag.unBind(viewLifecycleOwner)
            viewModel.marketingOptInFlag.observe(viewLifecycleOwner, DebugMenuVisibilityObserver(this))

            viewModel.noActiveSubs.observe(viewLifecycleOwner, ManageSubscriptionsObserver(this))

            viewModel.debugMenuLiveData.observe(viewLifecycleOwner, DebugMenuObserver(this))

            accountProvider.ccpaOptOutData.observe(viewLifecycleOwner, CcpaOptOutObserver(this))

            findPreference<Preference>("preference_account_key")?.onPreferenceClickListener =
                preferenceClickListener

            findPreference<Preference>("preference_manage_subscriptions_key")?.apply {
                // Hidden for BASIC and FREE accounts and shown for any other account type.
                isVisible = !(userHolder.vimeoUser.accountType == VimeoAccountType.BASIC || userHolder.vimeoUser.accountType == VimeoAccountType.FREE)
                onPreferenceClickListener = preferenceClickListener
            }

            findPreference<Preference>("preference_privacy_policy_key")?.onPreferenceClickListener =
                preferenceClickListener
            findPreference<Preference>("preference_terms_of_service_key")?.onPreferenceClickListener =
                preferenceClickListener
            findPreference<Preference>("preference_upload_guidelines_key")?.onPreferenceClickListener =
                preferenceClickListener
            findPreference<Preference>("preference_help_center_key")?.onPreferenceClickListener = preferenceClickListener
            findPreference<Preference>("preference_support_key")?.onPreferenceClickListener = preferenceClickListener
            findPreference<Preference>("preference_ccpa_opt_out")?.onPreferenceClickListener = preferenceClickListener
            findPreference<Preference>("preference_debug_menu_key")?.onPreferenceClickListener =
                preferenceClickListener
            val versionPreference = findPreference<Preference>("preference_version_key")

            // The version is built before the title because guests get an extra trailing line
            // break in it.
            var version = requireContext().getVersion()

            val vimeoUser = userHolder.vimeoUser
            val magistoUser = userHolder.magistoUser

            if (vimeoUser.isGuest) {
                version += "\n"
            }

            versionPreference?.apply {
                title = resources.getString(R.string.settings_version_name, version)
                // For signed-in users the summary shows the username without a leading "@", so
                // "@abc" becomes "abc"; guests get an empty summary.
                summary =
                    if (vimeoUser.isGuest) "" else resources.getString(
                        R.string.settings_account_id,
                        magistoUser.username.removePrefix("@")
                    )
            }

            findPreference<Preference>("preference_user_info_key")?.apply {
                // Guests see only a fixed title; other users see their full name with their email
                // as the summary.
                when {
                    vimeoUser.isGuest -> {
                        title = resources.getString(R.string.settings_account_type_guest)
                    }
                    else -> {
                        title = vimeoUser.fullName
                        summary = vimeoUser.email
                    }
                }
            }

            findPreference<Preference>("preference_restore_key")?.onPreferenceClickListener =
                preferenceClickListener

            findPreference<Preference>("preference_log_out_key")?.onPreferenceClickListener =
                preferenceClickListener

            findPreference<Preference>("preference_send_logs_key")?.onPreferenceClickListener =
                preferenceClickListener

            findPreference<Preference>("preference_sign_up_sign_in_key")?.onPreferenceClickListener =
                preferenceClickListener

            // The update runs 300 ms later on the Handler's looper, after this tree is built, and
            // keeps references to the fragment and user until then.
            Handler().postDelayed(PreferenceUpdater(this, vimeoUser), 300)

            // visibility toggles
            val accountCategory: PreferenceCategory? =
                findPreference<Preference>("category_account") as PreferenceCategory?
            val logInLogOutCategory: PreferenceCategory? =
                findPreference<Preference>("category_log_in_log_out") as PreferenceCategory?

            if (vimeoUser.isGuest) {
                // The !! requires these keys to exist in settings_main. Guests lose the membership
                // and log-out entries, and signed-in users lose sign-up/sign-in.
                accountCategory?.removePreference(findPreference<Preference>("preference_membership_key")!!)
                logInLogOutCategory?.removePreference(findPreference<Preference>("preference_log_out_key")!!)
            } else {
                logInLogOutCategory?.removePreference(findPreference<Preference>("preference_sign_up_sign_in_key")!!)
            }

            findPreference<Preference>("preference_upload_media")?.onPreferenceClickListener =
                preferenceClickListener

            // Update membership info preference object with active package.
            findPreference<Preference>("preference_membership_key")?.apply {
                // This only runs for non-guests, because a guest's membership entry was removed
                // above and findPreference then finds nothing.
                summary = magistoUser.activePackage.title.capitalize()
            }
        }

        viewModel.restoreCompleteLiveData.observe(viewLifecycleOwner) { value ->
            if (value == true) {
                RestoreSuccessDialog().show(childFragmentManager, "RestoreSuccessDialog")
            }
        }

        viewModel.billingErrorLiveData.observe(viewLifecycleOwner) {
            // Each known billing error gets its own dialog. General is matched by type because it
            // carries data. Anything else, including null, falls through to the generic restore
            // error dialog.
            when (it) {
                PresentationBillingError.NoNetwork -> {
                    ErrorDialog.ErrorDialogLauncher.show(
                        R.string.no_internet_dialog_title,
                        this,
                        resources.getString(R.string.no_internet_dialog_description)
                    )
                }
                PresentationBillingError.NoValidSub -> {
                    NoValidSubscriptionDialog().show(childFragmentManager, "NoValidSubscriptionDialog")
                }
                PresentationBillingError.OtherUser -> {
                    RestoreOtherUserSubDialog().show(childFragmentManager, "RestoreOtherUserSubDialog")
                }
                PresentationBillingError.UserIdentifier -> {
                    UserIdentifierErrorDialog().show(childFragmentManager, "UserIdentifierErrorDialog")
                }
                is PresentationBillingError.General -> {
                    ErrorDialog.ErrorDialogLauncher.show(
                        R.string.error_general_title,
                        this,
                        resources.getString(R.string.txt_error_message)
                    )
                }
                else -> {
                    RestoreErrorDialog().show(childFragmentManager, "RestoreErrorDialog")
                }
            }
        }

        // A null URL opens nothing.
        viewModel.contactSupportUrlLiveData.observe(viewLifecycleOwner) { url ->
            if (url != null) showWebView(url)
        }

        viewModel.activeSubsAction.observe(
            viewLifecycleOwner,
            Observer {
                // The Play Store subscriptions page opens only if some activity resolves the
                // intent. Any throwable is swallowed, so a failure shows nothing to the user.
                try {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                    if (requireActivity().packageManager?.resolveActivity(intent, 0) != null) {
                        startActivity(intent)
                    }
                } catch (throwable: Throwable) {
                }
            }
        )

        viewModel.upsellRequiredLiveData.observe(viewLifecycleOwner) {
            // Only true launches the upload screen, tagged with the Settings analytics origin.
            if (it == true) {
                startActivity(
                    UploadMediaActivity.newInstance(
                        requireContext(),
                        AnalyticsOrigin.Settings.analyticsName
                    )
                )
            }
        }

        // A null emission still calls the update and sets every field to null rather than being
        // skipped.
        viewModel.uploadMediaUpsellLiveData.observe(viewLifecycleOwner) {
            // Each permission state from the latest emission is pushed to stateHandler in one
            // update call.
            stateHandler.updatePermissionData { data ->
                data.userPermission = it?.userPermission
                data.error = it?.error
                data.label = it?.label
                data.upsellOrigin = it?.upsellOrigin
                data.authLocation = it?.authLocation
            }
        }
    }

    override fun onDialogButtonClicked(tag: String, button: DialogButton) {
        // Only the send-logs dialog is handled. POSITIVE passes true and any other button passes
        // false to handleResolverResult, along with this fragment.
        when (tag) {
            "DIALOG_SEND_LOGS" -> {
                viewModel.handleResolverResult(button == DialogButton.POSITIVE, this)
            }
            else -> {
            }
        }
    }

    /**
     * This callback and the next one accept the tag and do nothing.
     */
    fun onDialogTagChanged(tag: String) { }

    fun onDialogTagNotified(tag: String) { }

    /**
     * Login cancellation and dialog dismissal need no action on this screen.
     */
    override fun onLoginCancelled() { }

    override fun onDialogDismissed() { }

    /**
     * When the web view closes, control returns through onWebViewDismiss.
     */
    fun showWebView(url: String) {
        WebViewFragment.show(this, url)
    }

    override fun onWebViewDismiss() {
        // Closing the web view reloads the user account; the new user emission rebuilds the
        // preference tree through the observers already registered.
        viewModel.loadUserAccount(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful restore login reloads the account. Cancelled restores and all other
        // request codes go to the default handling.
        if (requestCode == KEY_RESTORE_LOGIN_REQUEST
            && resultCode == Activity.RESULT_OK
        ) {
            viewModel.loadUserAccount(0)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs each time the fragment starts, so returning to settings fetches the user again
        // and rebuilds the tree.
        viewModel.loadUserAccount(0)
    }

    override fun openRestoreLogin() {
        // The request code ties the result back to the check in onActivityResult.
        startActivityForResult(
            RestoreLoginActivity.openRestoreLogin(requireContext(), AuthLocation.SETTINGS),
            KEY_RESTORE_LOGIN_REQUEST
        )
    }

    override fun onLoginSuccess(capabilities: Capabilities, oneTimeRestored: Int) {
        // Unlike the other reload paths, which pass 0, this passes the restored count from the
        // login.
        viewModel.loadUserAccount(oneTimeRestored)
    }

    companion object {
        /**
         * This request code only has to match between openRestoreLogin and onActivityResult in
         * this fragment.
         */
        private const val KEY_RESTORE_LOGIN_REQUEST = 404
    }
}
