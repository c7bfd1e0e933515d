/*
 * Koin definition that wraps the EventSender from the scope in an EventSenderTracker; the
 * definition parameters go unused.
 */
package app.di7

import analytics3.EventSenderTracker
import com.beldarex.analytics.EventSender
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object EventSenderTrackerDefinition : (Scope, ParametersHolder) -> EventSenderTracker {

    override fun invoke(scope: Scope, params: ParametersHolder): EventSenderTracker {
        return EventSenderTracker(eventSender = scope.get<EventSender>())
    }
}
