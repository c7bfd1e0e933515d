/*
 * Runs the disconnect request for one app type, and UnitResultMapper turns its Unit success into
 * ConnectedAppState.Disconnected. Each result is stored with the type in connectedAppResult,
 * replacing the previous value.
 */
package app.account

import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedAppType
import kotlinx.coroutines.flow.FlowCollector

class DisconnectAppAction(
    private val viewModel: ConnectedAccountsViewModel,
    private val connectedAppType: ConnectedAppType
) {
    suspend fun perform() {
        viewModel.brireNoInteractor.disconnectApp(connectedAppType)
            .collect(UnitResultMapper(
                object : FlowCollector<Result<*>> {
                    override suspend fun emit(value: Result<*>) {
                        viewModel.connectedAppResult.value = connectedAppType to value
                    }
                }
            ))
    }
}
