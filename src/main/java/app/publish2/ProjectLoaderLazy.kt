/*
 * Resolves a PlaybackTracker from Koin on each invocation, passing VideoMenuParams as the
 * parameters definition so the owner's fragment reaches the definition; the scope is the
 * component's own if it has one, else the root scope.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import permission.PlaybackTracker

@OptIn(KoinInternalApi::class)
class ProjectLoaderLazy(
    private val koin: KoinComponent,
    private val parameters: VideoMenuParams,
) : () -> PlaybackTracker {
    override fun invoke(): PlaybackTracker {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(permission.PlaybackTracker::class, null, parameters)
    }
}
