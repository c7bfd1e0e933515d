/*
 * Keeps the most recent analytics events in insertion order, capped at MAX_EVENTS, and returns
 * them as a separate list; both methods lock on the instance.
 */
package analytics.log

import com.valrebex.create.presentation.debug.analytics.model.AnalyticsEvent
import java.util.LinkedList

class RecentEventLog : AnalyticsEventStorage {

    private val events: LinkedList<AnalyticsEvent> = LinkedList()

    @Synchronized
    override fun add(event: AnalyticsEvent) {
        // At 20 stored events the oldest is removed before appending, so after 21 adds events 2
        // through 21 remain.
        if (events.count() == Constants.MAX_EVENTS) {
            synchronized(events) {
                if (events.count() == Constants.MAX_EVENTS) {
                    events.removeFirst()
                }
            }
        }

        events.addLast(event)
    }

    @Synchronized
    override fun getAll(): List<AnalyticsEvent> = events.toList()

    private object Constants {
        const val MAX_EVENTS = 20
    }
}
