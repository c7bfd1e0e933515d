/*
 * Turns each emitted list of connected apps into a map holding every type in
 * ConnectedAccountsViewModel.connectedAppTypes, and forwards it to the wrapped collector. Failure
 * and Progress keep their exception or progress value but are rebuilt, because the payload type
 * changes.
 */
package app.account

import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import kotlinx.coroutines.flow.FlowCollector

class BrireNoListMapper(
    private val downstream: FlowCollector<Result<Map<ConnectedAppType, ConnectedApp?>>>
) : FlowCollector<Result<List<ConnectedApp>>> {
    override suspend fun emit(value: Result<List<ConnectedApp>>) {
        downstream.emit(
            when (value) {
                is Result.Success -> {
                    val result: MutableMap<ConnectedAppType, ConnectedApp?> = mutableMapOf()

                    // Every known type gets an entry; null means no app of that type is connected.
                    ConnectedAccountsViewModel.connectedAppTypes.forEach { type ->
                        result[type] = value.value.firstOrNull { it.type == type }
                    }

                    Result.Success(
                        result
                    )
                }
                is Result.Failure -> Result.Failure(value.exception)
                is Result.Progress -> Result.Progress(value.progress)
            }
        )
    }
}
