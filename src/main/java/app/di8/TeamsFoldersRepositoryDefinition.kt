package app.di8

import app.account2.TeamsFoldersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the teams source on the scope's network status and folders repository.
 */
internal class TeamsFoldersRepositoryDefinition : (Scope, ParametersHolder) -> TeamsFoldersRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): TeamsFoldersRepository {
        return TeamsFoldersRepository(scope.get(), scope.get())
    }
}
