/*
 * Exposes the count() of the wrapped ExportService as this SubscriptionManager's status, keeping
 * no state of its own.
 */
package app.sku

import app.billing.SubscriptionManager
import upsell.preferences.ExportService

class UpsellShownStoreImpl(private val upsellShownPreferenceManager: ExportService) : SubscriptionManager {
    override fun getStatus(): Int = upsellShownPreferenceManager.count()

    // Nothing to clear here.
    override fun reset() = Unit
}
