/*
 * Koin definition that returns the SystemInfoProvider held by the scope's ResolvedScope,
 * delegating the lookup instead of constructing a provider.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import resolver.ResolvedScope
import systeminfo.SystemInfoProvider

object PresenterFactoryDefinition : Function2<Scope, ParametersHolder, SystemInfoProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): SystemInfoProvider {
        return scope.get<ResolvedScope>().get(clazz = SystemInfoProvider::class.java)
    }
}
