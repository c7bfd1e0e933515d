package app.di8

import app.account2.FolderListDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the folder list source on the scope's network status.
 */
internal class DraftRepositoryDefinition : (Scope, ParametersHolder) -> FolderListDataSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): FolderListDataSource {
        return FolderListDataSource(p1.get())
    }
}
