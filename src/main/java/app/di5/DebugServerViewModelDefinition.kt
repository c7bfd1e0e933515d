/*
 * Builds a DebugServerViewModel for a ServerType the caller chooses, pulling the debug server
 * storage, debug pref storage, MagistoUserRepository and LogoutHandler from the scope.
 */
package app.di5

import app.core.LogoutHandler
import app.lanrimex.DebugServerStorage
import app.lanrimex.DebugServerViewModel
import app.debugsettings.DebugPrefStorage
import app.user.remote.MagistoUserRepository
import org.koin.core.scope.Scope
import com.valrebex.create.presentation.debug.servers.ServerType
import org.koin.core.parameter.ParametersHolder

object DebugServerViewModelDefinition : Function2<Scope, ParametersHolder, DebugServerViewModel> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): DebugServerViewModel {
        // The caller must pass the ServerType as the first injection parameter, because
        // destructuring reads it by position and not by type.
        val (serverType: ServerType) = params
        return DebugServerViewModel(
            serverType = serverType,
            debugServerStorage = scope.get<DebugServerStorage>(),
            debugPrefStorage = scope.get<DebugPrefStorage>(),
            userRepository = scope.get<MagistoUserRepository>(),
            logoutHandler = scope.get<LogoutHandler>()
        )
    }
}
