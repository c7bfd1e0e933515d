/*
 * Logs out through the logout handler with the fragment's activity and sets logoutSuccess to true
 * when that succeeds.
 */
package app.account

import androidx.fragment.app.Fragment
import app.user.remote.UserRepository
import com.beldarex.domain.util.onFailure
import com.beldarex.domain.util.onSuccess
import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError

/**
 * Logs out through the logout handler and reports known failures as billing errors
 */
suspend fun logoutBilling(viewModel: SettingsMainViewModel, fragment: Fragment) =
    viewModel.logoutHandler.logout(fragment.requireActivity())
        .onSuccess { viewModel.logoutSuccess.value = true }
        .onFailure { exception ->
            viewModel.billingErrorLiveData.run {
                // Only network and server-auth failures are published as billing errors; any other
                // exception leaves billingErrorLiveData unchanged and logoutSuccess unset.
                when (exception) {
                    is UserRepository.UserException.NetworkError -> value = PresentationBillingError.NoNetwork
                    is UserRepository.UserException.ServerAuthError -> value = PresentationBillingError.General("Could not logout")
                    else -> Unit
                }
            }
        }
