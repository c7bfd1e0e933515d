/*
 * Creates an EventTracker wired to BigPictureEventSender and AppsFlyerEventSender. Both are
 * referenced directly instead of being resolved from the scope, so Koin bindings cannot replace
 * these senders.
 */
package app.di5

import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.EventTracker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object EventTrackerDefinition : Function2<Scope, ParametersHolder, EventTracker> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): EventTracker {
        return EventTracker(
            bigPictureEventSender = BigPictureEventSender,
            appsFlyerEventSender = AppsFlyerEventSender
        )
    }
}
