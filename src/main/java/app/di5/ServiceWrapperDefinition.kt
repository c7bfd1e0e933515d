package app.di5

import app.analytics.LoggingPreferences
import context.ContextAccess
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder
import scope.Scope

object ServiceWrapperDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Needs an Android context from the scope; resolution fails if none was registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = LoggingPreferences(
        context = ContextAccess.androidContext(scope)
    )
}
