/*
 * Describes the outcome of a client purchase transaction for Big Picture. The interceptor also
 * reads its plan, trial flag, duration and success check to build buy-or-try events.
 */
package com.beldarex.presentation.ui.purchase.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger

/**
 * The public fields are the ones the interceptor reads, and the remaining fields feed only the
 * payload.
 */
data class ClientTransactionStatusEvent(
    private val location: String,
    val isTrial: Boolean,
    val plan: String,
    val duration: String?,
    private val productId: String?,
    private val status: String?,
    private val biId: String?,
    private val errorCode: Int?,
    private val errorDomain: String?,
    private val upsellAnalyticsTrigger: UpsellAnalyticsTrigger?

) : Event {
    override val name: String = "client_transaction_status"
    override val version: Int = 4
    /**
     * A namespace is added only when the service name matches Big Picture's.
     */
    override fun addNamespace(service: AnalyticsService): Boolean = service.serviceName == KnownAnalyticsServices.BIG_PICTURE.serviceName
    override fun addSuperProperties(): Boolean = super.addSuperProperties()
    override fun payload(
        service: AnalyticsService
    ): Map<String, Any?> =
        mapOf(
            "location" to location,
            "plan" to plan,
            "vsid" to null,
            "duration" to duration,
            "product_id" to productId,
            "status" to status,
            "bi_id" to biId,
            "error_code" to errorCode,
            "error_domain" to errorDomain,
            "third_party_integration" to null,
            "is_trial" to isTrial,
            "current_tier" to null,
            "trigger_for_upsell" to (upsellAnalyticsTrigger?.analyticsName ?: ""),
            "trigger_capability" to null,
            "displayed_plan" to null
        )
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    /**
     * The match is exact and case-sensitive, so "Success" or a null status counts as not
     * successful.
     */
    fun isTransactionStatusSuccess() = status == "success"
}
