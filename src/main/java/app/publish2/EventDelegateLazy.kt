package app.publish2

import org.koin.core.annotation.KoinInternalApi

import app.events2.VideoDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class EventDelegateLazy(private val koin: KoinComponent) : () -> VideoDataSource {
    override fun invoke(): VideoDataSource {
        // Resolves from the component's scope if it has one, and from the root scope otherwise.
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(app.events2.VideoDataSource::class, null, null)
    }
}
