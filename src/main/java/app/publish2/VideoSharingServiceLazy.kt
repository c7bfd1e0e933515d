/*
 * Supplies a ThemeRepository from Koin on each call, using the component's scope when it is a
 * KoinScopeComponent and the root scope otherwise.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import theme.ThemeRepository

@OptIn(KoinInternalApi::class)
class VideoSharingServiceLazy(private val koin: KoinComponent) : () -> ThemeRepository {
    override fun invoke(): ThemeRepository {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(ThemeRepository::class, null, null)
    }
}
