/*
 * Koin definition that builds a CaptureEventsTracker around the EventSender resolved from the
 * calling scope; the parameters holder is ignored.
 */
package app.di

import app.camera2.CaptureEventsTracker
import com.beldarex.analytics.EventSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CaptureEventsTrackerDefinition : Function2<Scope, ParametersHolder, CaptureEventsTracker> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CaptureEventsTracker {
        return CaptureEventsTracker(scope.get<EventSender>())
    }
}
