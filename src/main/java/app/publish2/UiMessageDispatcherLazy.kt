package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.upsell7.EventTracker2

@OptIn(KoinInternalApi::class)
class UiMessageDispatcherLazy(
    private val koin: KoinComponent,
    private val parameters: ProjectMenuParams,
) : () -> EventTracker2 {
    override fun invoke(): EventTracker2 {
        // ProjectMenuParams is passed as the parameters definition, so it is invoked when
        // EventTracker2 is resolved.
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(app.upsell7.EventTracker2::class, null, parameters)
    }
}
