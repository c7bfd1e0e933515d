/*
 * Internal Koin factory that creates a DebugPrefsHolder from one scope-resolved dependency and
 * ignores definition parameters.
 */
package app.di5

import app.debug.DebugPrefsHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DebugPrefsHolderFactory : Function2<Scope, ParametersHolder, DebugPrefsHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): DebugPrefsHolder =
        DebugPrefsHolder(scope.get())
}
