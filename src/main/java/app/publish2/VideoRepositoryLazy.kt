/*
 * Resolves the team VideoRepository from Koin whenever invoked, taking the component's own scope
 * if it has one and the root scope otherwise.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import app.data.team.VideoRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class VideoRepositoryLazy(private val koin: KoinComponent) : () -> VideoRepository {
    override fun invoke(): VideoRepository {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(app.data.team.VideoRepository::class, null, null)
    }
}
