/*
 * Koin definition that creates a DefaultEventDelegate without resolving anything; whether
 * instances are shared depends on how it is registered.
 */
package app.di5

import events.DefaultEventDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultEventDelegateDefinition : Function2<Scope, ParametersHolder, DefaultEventDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultEventDelegate {
        return DefaultEventDelegate()
    }
}
