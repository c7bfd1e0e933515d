/*
 * Creates a ManagersCreationStrategyConfigurator from preferences and a factory resolved in the
 * calling Koin scope, and returns it typed as Any.
 */
package app.di5

import com.beldarex.engagement.player.internal.ManagersCreationStrategyConfigurator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ManagersConfiguratorDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ManagersCreationStrategyConfigurator(
        preferences = scope.get(),
        factory = scope.get()
    )
}
