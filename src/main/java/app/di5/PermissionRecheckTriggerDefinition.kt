package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permission.PermissionRecheckTriggerDelegate
import app.user.remote.MagistoUserRepository

/**
 * Creates PermissionRecheckTriggerDelegate whose only dependency is MagistoUserRepository resolved
 * from the current scope.
 */
object PermissionRecheckTriggerDefinition : Function2<Scope, ParametersHolder, PermissionRecheckTriggerDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): PermissionRecheckTriggerDelegate {
        return PermissionRecheckTriggerDelegate(maagistoUserRepository = scope.get<MagistoUserRepository>())
    }
}
