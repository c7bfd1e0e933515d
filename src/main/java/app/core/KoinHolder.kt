/*
 * Gives code outside constructor injection lazy access to the Koin-provided AnalyticsEventStorage.
 */
package app.core

import analytics.log.AnalyticsEventStorage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object KoinHolder : KoinComponent {
    val analyticsEventStorage: AnalyticsEventStorage by inject()
}
