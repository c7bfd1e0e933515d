/*
 * Creates a DatabaseLogoutCleaner from two database dependencies resolved in the calling Koin
 * scope, with the result declared as Any.
 */
package app.di5

import app.core.DatabaseLogoutCleaner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = DatabaseLogoutCleaner(
        vimeoDB = scope.get(),
        coreDBManager = scope.get()
    )
}
