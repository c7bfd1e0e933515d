/*
 * Login screen for a host activity that expects a result back: SSO is enabled, and a successful
 * login sends a login event and a one-time first-connect event, then finishes the activity with
 * the account capabilities as its result.
 */
package com.valrebex.create.presentation.login.fragment

import android.app.Activity
import android.content.Intent
import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.user.Capabilities

class GuestLoginFragment : BaseLoginFragment() {

    companion object {

        const val DEFAULT_CODE: Int = 0
    }

    /**
     * The safe cast gives null for a missing or differently typed "authLocation", but
     * requireArguments still throws when no arguments bundle was set.
     */
    override val authLocation: AuthLocation?
        get() = (requireArguments().getSerializable("authLocation") as? AuthLocation)

    override fun isSsoEnabled(): Boolean = true

    override fun onAuthSuccess() {
        requireActivity().finish()
    }

    override fun onCapabilitiesReceived(capabilities: Capabilities) {
        BigPictureEventSender.sendLogin("logged_in", flow)
        // The stored flag gates a one-time event: once it is sent, the flag is saved as false, so
        // later logins skip it.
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
        // The result is set before finishing so the caller receives RESULT_OK with the
        // capabilities under "USER_ACCOUNT_CAPABILITIES".
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply { putExtra("USER_ACCOUNT_CAPABILITIES", capabilities) }
        )
        activity?.finish()
    }
}
