/*
 * Supplies a Koin definition that builds a PermissionChecker from three dependencies, each
 * resolved by type from the calling scope.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import permission.PermissionChecker
import org.koin.core.scope.Scope

object ProjectDataDefinition {

    /**
     * Instance. Provides PermissionChecker.
     *
     */
    val instance: Function2<Scope, ParametersHolder, PermissionChecker> = { s: Scope, _: ParametersHolder ->
        PermissionChecker(
            s.get(),
            s.get(),
            s.get()
        )
    }
}
