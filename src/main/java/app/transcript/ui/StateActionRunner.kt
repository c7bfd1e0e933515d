package app.transcript.ui

import kotlinx.coroutines.CoroutineScope
import r1.State

// Runs the latest action when a drag stops.
class StateActionRunner(val action: State<() -> Unit>) : suspend (CoroutineScope, Float) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: Float) {
        // The value is read on each call, so the most recent action runs.
        action.value.invoke()
    }
}
