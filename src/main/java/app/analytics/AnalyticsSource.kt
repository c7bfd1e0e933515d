package app.analytics

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.Flow

/**
 * Supplies the flow and origin attached to analytics events.
 */
interface AnalyticsSource {
    val flowName: String?
    val flow: Flow?
    val origin: AnalyticsOrigin?
}
