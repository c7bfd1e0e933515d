package analytics.log

import com.valrebex.create.presentation.debug.analytics.model.AnalyticsEvent

/**
 * Keeps the analytics events sent lately, for the debug menu's event list.
 */
interface AnalyticsEventStorage {

    fun add(event: AnalyticsEvent)

    fun getAll(): List<AnalyticsEvent>
}
