package app.di

import app.core.OverlayConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zalvalix.ScriptRepository

/**
 * The teleprompter's scripts come from the publish data, resolved from the scope.
 */
internal object ScriptRepositoryDefinition : Function2<Scope, ParametersHolder, ScriptRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ScriptRepository =
        OverlayConfigProvider(scope.get())
}
