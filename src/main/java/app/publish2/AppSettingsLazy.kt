/*
 * Resolves a NextTierUpgradeLabelProvider from Koin on each invocation; a scoped component
 * supplies its own scope, any other component falls back to the root scope, and no qualifier or
 * parameters are passed.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import upsell2.NextTierUpgradeLabelProvider

@OptIn(KoinInternalApi::class)
class AppSettingsLazy(private val koin: KoinComponent) : () -> NextTierUpgradeLabelProvider {
    override fun invoke(): NextTierUpgradeLabelProvider {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(upsell2.NextTierUpgradeLabelProvider::class, null, null)
    }
}
