package app.di8

import app.data.TeamsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The user's teams as stored on the device, in the files directory the scope provides.
 */
internal class TeamsRepositoryDefinition : (Scope, ParametersHolder) -> TeamsRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): TeamsRepository {
        return TeamsRepository(scope.get())
    }
}
