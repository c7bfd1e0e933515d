package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transcript.TranscriptQueueImpl

/**
 * Koin factory definition that creates a [TranscriptQueueImpl] from the transcript processor
 * and the A/B experiment lifecycle resolved from the scope.
 */
object TranscriptQueueDefinition : Function2<Scope, ParametersHolder, TranscriptQueueImpl> {
    /**
     * Both dependencies are factories, so each queue gets its own processor and experiment
     * lifecycle.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TranscriptQueueImpl =
        TranscriptQueueImpl(scope.get(), scope.get())
}
