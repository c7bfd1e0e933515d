package app.di

import app.media4.ContextAccess
import parameters.ParametersHolder
import scope.Scope
import zalvalix.ZalvalixPreferences

/**
 * Builds ZalvalixPreferences from the context resolved out of the scope.
 */
object WrapperDefinition : Function2<Scope, ParametersHolder, ZalvalixPreferences> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZalvalixPreferences {
        return ZalvalixPreferences(ContextAccess.resolveContext(scope))
    }
}
