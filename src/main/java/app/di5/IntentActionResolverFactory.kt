/*
 * Creates an IntentActionResolver for Koin from two scope-resolved dependencies, each typed by its
 * constructor position. Parameters go unused.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import questions.actions.IntentActionResolver

object IntentActionResolverFactory : Function2<Scope, ParametersHolder, IntentActionResolver> {
    override fun invoke(scope: Scope, params: ParametersHolder): IntentActionResolver =
        IntentActionResolver(scope.get(), scope.get())
}
