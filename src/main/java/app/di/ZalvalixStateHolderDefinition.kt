package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zalvalix.ZalvalixPreferences
import zalvalix.ZalvalixStateHolder

/**
 * Builds ZalvalixStateHolder, so ZalvalixPreferences must be resolvable from the same
 * scope.
 */
object ZalvalixStateHolderDefinition : Function2<Scope, ParametersHolder, ZalvalixStateHolder> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZalvalixStateHolder {
        return ZalvalixStateHolder(scope.get<ZalvalixPreferences>())
    }
}
