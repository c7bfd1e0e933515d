package navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PreviewActionsImpl : PreviewActions {
    /**
     * One spare buffer slot lets tryEmit succeed without suspending; while it is full, further
     * events are dropped.
     */
    private val argsEvents = MutableSharedFlow<NavigationArgs>(extraBufferCapacity = 1)
    private val targetEvents = MutableSharedFlow<NavigationTarget>(extraBufferCapacity = 1)

    override val argsFlow: SharedFlow<NavigationArgs> = argsEvents.asSharedFlow()
    override val targetFlow: SharedFlow<NavigationTarget> = targetEvents.asSharedFlow()

    override fun sendArgs(args: NavigationArgs) {
        // The result of tryEmit is ignored, so an event that does not fit in the buffer is
        // silently lost.
        argsEvents.tryEmit(args)
    }

    override fun sendTarget(args: NavigationTarget) {
        targetEvents.tryEmit(args)
    }
}
