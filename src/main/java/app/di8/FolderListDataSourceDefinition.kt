package app.di8

import app.account2.FolderListDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the folder list source on the scope's network status.
 */
internal class FolderListDataSourceDefinition : (Scope, ParametersHolder) -> FolderListDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): FolderListDataSource {
        return FolderListDataSource(scope.get())
    }
}
