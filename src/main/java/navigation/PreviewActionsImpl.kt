/*
 * Implements AuthDelegate by relaying login events and navigation targets through two shared
 * flows. post and navigate emit to them, and collectors read through read-only views.
 */
package navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PreviewActionsImpl : AuthDelegate {
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends. An event emitted with no
     * collector is dropped, and one emitted while the buffer is full is lost.
     */
    private val argsEvents = MutableSharedFlow<LoginEvent>(extraBufferCapacity = 1)
    private val targetEvents = MutableSharedFlow<NavigationTarget>(extraBufferCapacity = 1)

    override val loginEvents: SharedFlow<LoginEvent> = argsEvents.asSharedFlow()
    override val navigationTargets: SharedFlow<NavigationTarget> = targetEvents.asSharedFlow()

    override fun post(args: LoginEvent) {
        argsEvents.tryEmit(args)
    }

    override fun navigate(args: NavigationTarget) {
        targetEvents.tryEmit(args)
    }
}
