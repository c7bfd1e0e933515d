/*
 * Resolves a PublishNavigator from Koin on each call, passing ShareUpsellParams so the navigator
 * receives the owner's NavController and the share-dialog upsell origin.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class ShareUpsellPtsNavigatorLazy(
    private val koin: KoinComponent,
    private val parameters: ShareUpsellParams,
) : () -> PublishNavigator {
    override fun invoke(): PublishNavigator {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(PublishNavigator::class, null, parameters)
    }
}
