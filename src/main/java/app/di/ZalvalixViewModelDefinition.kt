package app.di

import app.camera2.CaptureEventsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zalvalix.ZalvalixStateHolder
import zalvalix.ZalvalixViewModel
import zalvalix.ScriptRepository

/**
 * ZalvalixViewModel takes the state holder, script repository and events tracker, which are
 * resolved from the scope in constructor order.
 */
internal object ZalvalixViewModelDefinition : Function2<Scope, ParametersHolder, ZalvalixViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZalvalixViewModel {
        return ZalvalixViewModel(scope.get<ZalvalixStateHolder>(), scope.get<ScriptRepository>(), scope.get<CaptureEventsTracker>())
    }
}
