/*
 * Builds a PairService for Koin from the UserStorage and UserSettings resolved in the calling
 * scope, ignoring any injection parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pairing.PairService
import settings.UserSettings
import storage.UserStorage

object PairServiceFactory : Function2<Scope, ParametersHolder, PairService> {
    override fun invoke(scope: Scope, params: ParametersHolder): PairService {
        return PairService(scope.get<UserStorage>(), scope.get<UserSettings>())
    }
}
