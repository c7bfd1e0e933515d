package app.di5

import app.di.ParametersHolder
import app.di.Scope
import app.profile.ProfileNameUpdater

/**
 * Builds a ProfileNameUpdater from three scope dependencies, each resolved by the constructor's
 * parameter type.
 */
object ProfileNameUpdaterFactory : Function2<Scope, ParametersHolder, ProfileNameUpdater> {
    override fun invoke(scope: Scope, p1: ParametersHolder): ProfileNameUpdater =
        ProfileNameUpdater(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
