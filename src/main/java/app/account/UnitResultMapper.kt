/*
 * Maps a Unit success to ConnectedAppState.Disconnected for the downstream collector. Failure and
 * Progress are rebuilt with their original exception or progress so they fit its Result of any
 * payload type.
 */
package app.account

import com.beldarex.domain.util.Result
import brireno.ui.ConnectedAppState
import kotlinx.coroutines.flow.FlowCollector

class UnitResultMapper(private val downstream: FlowCollector<Result<*>>) : FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        downstream.emit(
            when (value) {
                is Result.Success -> Result.Success(
                    ConnectedAppState.Disconnected
                )
                is Result.Failure -> Result.Failure(value.exception)
                is Result.Progress -> Result.Progress(value.progress)
            }
        )
    }
}
