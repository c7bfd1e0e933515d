/*
 * Runs the connect request for one app type and stores each mapped result, paired with that type,
 * in the view model's connectedAppResult. perform suspends until the interactor's flow completes.
 */
package app.account

import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedAppType
import kotlinx.coroutines.flow.FlowCollector

class ConnectAppAction(
    private val viewModel: ConnectedAccountsViewModel,
    private val connectedAppType: ConnectedAppType,
    private val token: String
) {
    suspend fun perform() {
        viewModel.brireNoInteractor.connectApp(connectedAppType, token)
            .collect(
                ConnectedAppMapper(
                    object : FlowCollector<Result<*>> {
                        override suspend fun emit(value: Result<*>) {
                            // Each emission overwrites the previous pair, and the type in the pair
                            // shows which app the state belongs to.
                            viewModel.connectedAppResult.value = connectedAppType to value
                        }
                    }
                )
            )
    }
}
