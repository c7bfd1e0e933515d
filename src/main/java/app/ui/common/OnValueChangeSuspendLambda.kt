/*
 * Wraps a state-held float callback as a suspend (scope, value) function that reads the state on
 * each call, so the newest callback runs.
 */
package app.ui.common

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class OnValueChangeSuspendLambda(valueState: State<(Float) -> Unit>) : suspend (CoroutineScope, Float) -> Unit {
    final val valueState: State<(Float) -> Unit>
    init {
        this.valueState = valueState
    }
    override suspend operator fun invoke(scope: CoroutineScope, value: Float) {
        valueState.value.invoke(value);
    }
}
