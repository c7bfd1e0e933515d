package com.beldarex.domain.repository

import com.beldarex.domain.analytics.AnalyticsFlowType

/**
 * The analytics flow type kept for each video session id.
 */
interface AnalyticsFlowTypeRepository {
    fun put(vsid: String, flow: AnalyticsFlowType)

    fun get(vsid: String): AnalyticsFlowType
}
