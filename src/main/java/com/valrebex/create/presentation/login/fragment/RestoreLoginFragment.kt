/*
 * Login fragment that turns SSO off and closes its host activity on success. Once capabilities
 * arrive, it first sends a login event and sets RESULT_OK with an empty Intent.
 */
package com.valrebex.create.presentation.login.fragment

import android.app.Activity
import android.content.Intent
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.user.Capabilities

/**
 * Login screen that hands its result back to the activity that started it.
 */
internal class RestoreLoginFragment : BaseLoginFragment() {

    /**
     * Null if the argument is absent or of another type; requireArguments() throws when there are
     * no arguments.
     */
    override val authLocation: AuthLocation?
        get() = requireArguments().getSerializable("authLocation") as? AuthLocation

    override fun isSsoEnabled(): Boolean = false

    override fun onAuthSuccess() {
        requireActivity().finish()
    }

    override fun onCapabilitiesReceived(capabilities: Capabilities) {
        BigPictureEventSender.sendLogin("logged_in", flow)
        requireActivity().setResult(Activity.RESULT_OK, Intent())
        activity?.finish()
    }
}
