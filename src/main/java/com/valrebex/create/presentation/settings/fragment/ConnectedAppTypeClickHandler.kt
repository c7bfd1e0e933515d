package com.valrebex.create.presentation.settings.fragment

import app.account.DisconnectAppAction
import androidx.collection.d
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedAppType
import scopes.ComposableLambdaFactory

class ConnectedAppTypeClickHandler(
    val fragment: SettingsConnectedAccountsFragment
) : (ConnectedAppType) -> Unit {
    /**
     * Toggles a connection: a stored app is disconnected, otherwise a connect is started.
     */
    override fun invoke(appType: ConnectedAppType) {
        with(fragment.getConnectedAccountsViewModel()) {
            val preConnectedApp = connectedAppRepository.getAppByType(appType)
            if (preConnectedApp != null) {
                // Progress is marked before the disconnect launches so observers see the pending
                // state at once.
                progress.value = appType to Result.Progress(0)
                disconnectingType.value = appType
                d.y(ComposableLambdaFactory.viewModelScope(this), null, 0, DisconnectAppAction(this, appType, null), 3)
            } else if (progress.value?.second !is Result.Progress<*>) {
                progress.value = appType to Result.Progress(0)
                connectingType.value = appType
            }
        }
    }
}
