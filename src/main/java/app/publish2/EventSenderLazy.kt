/*
 * Supplies an EventSender from Koin on each call, taking it from the component's own scope when it
 * has one and from the root scope otherwise.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import com.beldarex.analytics.EventSender
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class EventSenderLazy(private val koin: KoinComponent) : () -> EventSender {
    override fun invoke(): EventSender {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(com.beldarex.analytics.EventSender::class, null, null)
    }
}
