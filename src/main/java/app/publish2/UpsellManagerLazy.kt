/*
 * Looks up a LicenseRepository in Koin on each invocation, from the component's own scope if it
 * has one and otherwise from the root scope.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import app.data.LicenseRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class UpsellManagerLazy(private val koin: KoinComponent) : () -> LicenseRepository {
    override fun invoke(): LicenseRepository {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(app.data.LicenseRepository::class, null, null)
    }
}
