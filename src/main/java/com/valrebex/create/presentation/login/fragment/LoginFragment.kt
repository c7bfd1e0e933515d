/*
 * Login screen reached through navigation, which takes its auth location from nav args and keeps
 * SSO off. onAuthSuccess clears the arguments and goes back. onCapabilitiesReceived sends the
 * login event and two independent one-time first-connect events. It then launches the main screen
 * with any destination carried by the activity's intent and closes the rest of the task.
 */
package com.valrebex.create.presentation.login.fragment

import androidx.navigation.fragment.navArgs
import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.user.Capabilities
import app.deeplink.DestinationIntents
import deeplink.args.LaunchArgs
import app.launch.AuthViewModel
import app.login.LoginFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginFragment : BaseLoginFragment() {

    private val navArgs: LoginFragmentArgs by navArgs()

    /**
     * The activity is passed as a Koin parameter when the view model is first resolved, which
     * happens in onCapabilitiesReceived.
     */
    private val authNavigatorLazy: Lazy<AuthViewModel> = inject { parametersOf(activity) }

    override val authLocation: AuthLocation?
        get() = navArgs.authLocation

    override fun isSsoEnabled(): Boolean = false
    override fun onAuthSuccess() {
        // This path leaves through back navigation rather than finishing the activity.
        arguments?.clear()
        requireActivity().onBackPressed()
    }

    override fun onCapabilitiesReceived(capabilities: Capabilities) {
        BigPictureEventSender.sendLogin(
            "logged_in",
            flow
        )
        // First sign-in flag: when true, the event is sent once and the flag is saved as false;
        // the non-guest flag below is checked independently.
        if (service.getBoolean("IS_FIRST_TIME_CONNECT")) {
            AppsFlyerEventSender.sendFirstSignInOrUp()
            service.saveBoolean("IS_FIRST_TIME_CONNECT", false)
        }
        if (service.getBoolean(
                "IS_FIRST_TIME_CONNECT_NON_GUEST_KEY"
            )
        ) {
            AppsFlyerEventSender.sendFirstConnectNonGuest()
            service.saveBoolean(
                "IS_FIRST_TIME_CONNECT_NON_GUEST_KEY",
                false
            )
        }
        // The true flag and the destination taken from the activity's intent travel in LaunchArgs;
        // a null activity gives getDestination a null intent.
        authNavigatorLazy.value.launchMain(
            LaunchArgs(true, DestinationIntents.getDestination(activity?.intent))
        )
        // finishAffinity closes this activity and those below it in the task, so back from the
        // main screen does not return to login.
        requireActivity().finishAffinity()
    }
}
