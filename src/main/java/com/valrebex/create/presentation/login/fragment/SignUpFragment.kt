/*
 * Sign-up fragment that reads its flow and auth location from navigation args and gets its
 * AuthViewModel from Koin, with the host activity as the parameter. When capabilities change, it
 * sends each first-connect event while that event's flag is set, calls launchMain with the
 * destination from the intent, and then closes this activity and those beneath it.
 */
package com.valrebex.create.presentation.login.fragment

import app.launch.AuthViewModel
import app.login.SignUpFragmentArgs
import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.user.Capabilities
import deeplink.args.LaunchArgs
import androidx.navigation.NavArgsLazy
import app.deeplink.DestinationIntents

internal class SignUpFragment : BaseSignUpFragment() {

    private val navArgs: SignUpFragmentArgs by NavArgsLazy(SignUpFragmentArgs::class, ArgumentsProvider(this))
    /**
     * Created once, under a lock, on first use.
     */
    private val authViewModel: AuthViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ViewModelInitializer(this, ActivityProvider(this)))

    override val authLocation: AuthLocation?
        get() = navArgs.authLocation

    override fun onCancel() {
        // Arguments are cleared before going back, since onBackPressed() may pop this fragment right away.
        arguments?.clear()
        requireActivity().onBackPressed()
    }

    override fun onCapabilitiesChanged(capabilities: Capabilities?) {
        // Clearing the flag right after sending keeps this event from firing again on later calls.
        if (authService.getBoolean("IS_FIRST_TIME_CONNECT")) {
            AppsFlyerEventSender.sendFirstSignInOrUp()
            authService.saveBoolean("IS_FIRST_TIME_CONNECT", false)
        }

        if (authService.getBoolean("IS_FIRST_TIME_CONNECT_NON_GUEST_KEY")) {
            AppsFlyerEventSender.sendFirstConnectNonGuest()
            authService.saveBoolean("IS_FIRST_TIME_CONNECT_NON_GUEST_KEY", false)
        }

        // A detached fragment passes a null intent here, and requireActivity() below would then
        // throw.
        val destination = DestinationIntents.getDestination(activity?.intent)
        authViewModel.launchMain(LaunchArgs(true, destination))
        requireActivity().finishAffinity()
    }

    override val flow: Flow
        get() = navArgs.flow

    override fun isSsoAvailable(): Boolean = false
}
