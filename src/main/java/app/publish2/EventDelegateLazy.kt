/*
 * Looks up a DeleteVideoEventDelegate through Koin whenever invoked, using the component's scope
 * if it is a KoinScopeComponent and the root scope of its Koin instance otherwise, with no
 * qualifier or parameters.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import events.DeleteVideoEventDelegate
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class EventDelegateLazy(private val koin: KoinComponent) : () -> DeleteVideoEventDelegate {
    override fun invoke(): DeleteVideoEventDelegate {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(DeleteVideoEventDelegate::class, null, null)
    }
}
