/*
 * Koin factory that builds a ProfileNameUpdater from three dependencies, each resolved by the type
 * of its constructor parameter. Parameters are unused.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import support.ProfileNameUpdater

object ProfileNameUpdaterFactory : Function2<Scope, ParametersHolder, ProfileNameUpdater> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileNameUpdater =
        ProfileNameUpdater(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
