/*
 * Koin definition that creates a SimpleEventDelegate with no dependencies; each invocation
 * constructs a new one.
 */
package app.di5

import events.SimpleEventDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SimpleEventDelegateDefinition : Function2<Scope, ParametersHolder, SimpleEventDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): SimpleEventDelegate {
        return SimpleEventDelegate()
    }
}
