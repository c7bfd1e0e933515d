/*
 * Runs once capabilities arrive after sign-in. It sends one-time install analytics from stored
 * flags, then either reports a guest login or the first non-guest connect. Last, it opens the
 * introduction or main screen and closes the launch activity stack.
 */
package app.login

import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.presentation.login.fragment.LaunchFragment
import app.deeplink.DestinationIntents
import deeplink.args.LaunchArgs

/**
 * Handles capabilities state
 */
class LaunchCapabilitiesHandler(
    private val fragment: LaunchFragment
) : (Capabilities) -> Unit {

    override fun invoke(capabilities: Capabilities) {
        // Send the AppsFlyer first-connect events once
        if (fragment.preferences.value.getBoolean(IS_FIRST_TIME_CONNECT)) {
            AppsFlyerEventSender.sendFirstSignInOrUp()
            fragment.preferences.value.saveBoolean(IS_FIRST_TIME_CONNECT, false)
        }
        if (fragment.loginViewModel.guestMode) {
            BigPictureEventSender.sendLogin(
                type = "guest",
                flow = Flow.WIZARD
            )
            // Guest mode is reset here so the next login is not reported as a guest one.
            fragment.loginViewModel.guestMode = false
        } else {
            // Same once-only pattern as above, under its own preference key.
            if (fragment.preferences.value.getBoolean(
                    "IS_FIRST_TIME_CONNECT_NON_GUEST_KEY"
            )) {
                AppsFlyerEventSender.sendFirstConnectNonGuest()
                fragment.preferences.value.saveBoolean("IS_FIRST_TIME_CONNECT_NON_GUEST_KEY", false)
            }
        }
        val authViewModel = fragment.authViewModel.value

        // The destination is read from the launching activity's intent, which can be null when the
        // fragment is detached; the stack is finished only after this launch.
        authViewModel.launchIntroductionOrMain(LaunchArgs(
                afterAuthorization = true,
                destination = DestinationIntents.getDestination(fragment.activity?.intent)
        ))
        (fragment.requireActivity()).finishAffinity()
    }
}
