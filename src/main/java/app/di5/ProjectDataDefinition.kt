package app.di5

import parameter.ParametersHolder
import permission.PermissionChecker
import scope.Scope2

/**
 * Single definition whose instance builds a PermissionChecker from three dependencies resolved
 * from the scope.
 */
object ProjectDataDefinition {

    /**
     * Instance. Provides PermissionChecker.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, PermissionChecker> = { s: Scope2, _: ParametersHolder ->
        PermissionChecker(
            s.get(),
            s.get(),
            s.get()
        )
    }
}
