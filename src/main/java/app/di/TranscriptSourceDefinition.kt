package app.di

import app.capture.FileStore
import app.capture.FileStoreBase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transcript.TranscriptRepository
import transcript.TranscriptSource

/**
 * Koin factory definition that builds a [TranscriptSource] from the file stores and the
 * transcript repository resolved from the scope.
 */
object TranscriptSourceDefinition : Function2<Scope, ParametersHolder, TranscriptSource> {
    /**
     * Arguments are positional, so the two file store types must stay in this order; swapping them
     * would pass the wrong store.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TranscriptSource =
        TranscriptSource(scope.get<FileStore>(), scope.get<TranscriptRepository>(), scope.get<FileStoreBase>())
}
