package app.di

import app.core.OverlayConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the teleprompter's ScriptRepository over the PublishDataRepository resolved from the scope.
 */
internal object ScriptRepositoryDefinition : Function2<Scope, ParametersHolder, OverlayConfigProvider> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OverlayConfigProvider {
        return OverlayConfigProvider(scope.get())
    }
}
