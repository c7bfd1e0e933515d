/*
 * Fetches the user holder with a remote refresh policy. On success it clears local state, then
 * publishes the new holder, and the progress indicator is hidden whether the fetch succeeds or
 * fails.
 */
package app.account

import com.beldarex.domain.util.onFailure
import com.beldarex.domain.util.onSuccess
import com.valrebex.create.framework.domain.model.RefreshPolicy
import logging.AppLogger

/**
 * Loads the user account from the remote repository
 */
suspend fun loadUserAccount(viewModel: SettingsMainViewModel) = viewModel.userRepository
    .getUserHolder(RefreshPolicy.REMOTE)
    .onSuccess {
        AppLogger.d("loadUserAccount onSuccess")
        viewModel.clearLocalState()
        viewModel.userHolder.value = it
        viewModel.showProgress.value = false
    }.onFailure {
        AppLogger.e(it, "loadUserAccount onError")
        viewModel.showProgress.value = false
    }
