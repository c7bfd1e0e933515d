/*
 * Loads the connected apps through the view model's interactor and, via BrireNoListMapper,
 * publishes a map of them keyed by type. Progress and Failure results are published along with
 * successes.
 */
package app.account

import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import kotlinx.coroutines.flow.FlowCollector

class LoadBrireNoAction(
    private val viewModel: ConnectedAccountsViewModel
) {
    /**
     * Collects the connected apps list, re-keyed by type, into brireNoResult; each emission
     * replaces the previous value.
     */
    suspend fun perform() {
        viewModel.brireNoInteractor.brireNo()
            .collect(
                BrireNoListMapper(
                    object : FlowCollector<Result<Map<ConnectedAppType, ConnectedApp?>>> {
                        override suspend fun emit(value: Result<Map<ConnectedAppType, ConnectedApp?>>) {
                            // The value goes to socialNetworksResult and overwrites any earlier
                            // one, so observers see only the latest emission.
                            viewModel.socialNetworksResult.value = value
                        }
                    }
                )
            )
    }
}
