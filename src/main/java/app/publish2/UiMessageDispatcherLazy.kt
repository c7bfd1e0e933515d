package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.upsell7.ErrorDisplayer

@OptIn(KoinInternalApi::class)
class UiMessageDispatcherLazy(
    private val koin: KoinComponent,
    private val parameters: ProjectMenuParams,
) : () -> ErrorDisplayer {
    override fun invoke(): ErrorDisplayer {
        // ProjectMenuParams is passed as the parameters definition, so it is invoked when
        // ErrorDisplayer is resolved.
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(app.upsell7.ErrorDisplayer::class, null, parameters)
    }
}
