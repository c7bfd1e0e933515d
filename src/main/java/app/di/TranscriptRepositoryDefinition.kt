/*
 * Wraps the scope's TranscriptApi in TranscriptRepositoryImpl; FeatureModule registers it as a
 * single, so one instance is shared.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transcript.TranscriptRepositoryImpl

object TranscriptRepositoryDefinition : Function2<Scope, ParametersHolder, TranscriptRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TranscriptRepositoryImpl = TranscriptRepositoryImpl(transcriptApi = scope.get())
}
