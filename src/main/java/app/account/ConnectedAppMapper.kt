/*
 * Wraps a successful ConnectedApp in ConnectedAppState.Connected and forwards it downstream.
 * Failure and Progress are rebuilt with the same exception or progress value so they fit the
 * downstream Result of any payload type.
 */
package app.account

import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import brireno.ui.ConnectedAppState
import kotlinx.coroutines.flow.FlowCollector

class ConnectedAppMapper(private val downstream: FlowCollector<Result<*>>) : FlowCollector<Result<ConnectedApp>> {
    override suspend fun emit(value: Result<ConnectedApp>) {
        downstream.emit(
            when (value) {
                is Result.Success -> Result.Success(
                    ConnectedAppState.Connected(value.value)
                )
                is Result.Failure -> Result.Failure(value.exception)
                is Result.Progress -> Result.Progress(value.progress)
            }
        )
    }
}
