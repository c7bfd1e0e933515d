/*
 * Sign-up screen for a host activity that expects a result back: SSO is available, and cancelling
 * closes the activity. A capability change sends a one-time first non-guest event, then finishes
 * with RESULT_OK and the capabilities.
 */
package com.valrebex.create.presentation.login.fragment

import android.app.Activity
import android.content.Intent
import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.user.Capabilities

class GuestSignUpFragment : BaseSignUpFragment() {

    companion object {

        const val DEFAULT_CODE: Int = 0
    }

    override val authLocation: AuthLocation?
        get() = requireArguments().getSerializable("authLocation") as? AuthLocation

    /**
     * Unlike authLocation, this reads arguments with a null-safe call, so it is null rather than
     * throwing when no bundle exists.
     */
    override val flow: Flow?
        get() = arguments?.getSerializable("flow") as? Flow

    override fun isSsoAvailable(): Boolean {
        return true
    }

    override fun onCancel() {
        requireActivity().finish()
    }

    /**
     * capabilities may be null, and it is then put into the result intent as null.
     */
    override fun onCapabilitiesChanged(capabilities: Capabilities?) {
        // Same one-time gate as the guest login: the event fires only while the flag is true, then
        // the flag is saved as false.
        if (authService.getBoolean(
                "IS_FIRST_TIME_CONNECT_NON_GUEST_KEY"
            )
        ) {
            AppsFlyerEventSender.sendFirstConnectNonGuest()
            authService.saveBoolean(
                "IS_FIRST_TIME_CONNECT_NON_GUEST_KEY",
                false
            )
        }
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply { putExtra("USER_ACCOUNT_CAPABILITIES", capabilities) }
        )
        activity?.finish()
    }
}
