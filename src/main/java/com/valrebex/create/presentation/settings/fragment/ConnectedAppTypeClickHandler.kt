/*
 * Handles a tap on a connected-app entry: if the view model already knows an app of that type, it
 * marks the type in progress, emits a revoke event and launches the disconnect in the view model's
 * scope; otherwise it starts a connect.
 */
package com.valrebex.create.presentation.settings.fragment

import androidx.lifecycle.viewModelScope
import app.account.DisconnectAppAction
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedAppType
import kotlinx.coroutines.launch

class ConnectedAppTypeClickHandler(
    val fragment: SettingsConnectedAccountsFragment
) : (ConnectedAppType) -> Unit {
    override fun invoke(appType: ConnectedAppType) {
        with(fragment.connectedAccountsViewModel) {
            val preConnectedApp = brireNoInteractor.getAppByType(appType)
            if (preConnectedApp != null) {
                connectedAppResult.value = appType to Result.Progress<Any>(0)
                revokeEvent.value = appType
                viewModelScope.launch { DisconnectAppAction(this@with, appType).perform() }
            } else if (connectedAppResult.value?.second !is Result.Progress<*>) {
                connectedAppResult.value = appType to Result.Progress<Any>(0)
                connectEvent.value = appType
            }
        }
    }
}
