/*
 * Koin definition that builds a GuestPasswordSaver from two dependencies resolved in the scope;
 * its declared result type is Any.
 */
package app.di5

import app.onboarding.GuestPasswordSaver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProjectTaskFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return GuestPasswordSaver(
            scope.get(), scope.get()
        )
    }
}
