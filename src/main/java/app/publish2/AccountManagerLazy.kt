/*
 * Resolves a ShareIntentHelper from Koin each time it is invoked, using the caller's own scope
 * when it has one and the global root scope otherwise.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import share.ShareIntentHelper

@OptIn(KoinInternalApi::class)
class AccountManagerLazy(private val koin: KoinComponent) : () -> ShareIntentHelper {
    override fun invoke(): ShareIntentHelper {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(share.ShareIntentHelper::class, null, null)
    }
}
