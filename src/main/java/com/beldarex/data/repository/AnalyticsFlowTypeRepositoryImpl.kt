/*
 * Stores an analytics flow type per vsid in its own preferences file, saving the enum's value
 * string on put and matching it back to an enum entry on get.
 */
package com.beldarex.data.repository

import android.content.Context
import com.beldarex.data.preferences.PreferenceManager
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.repository.AnalyticsFlowTypeRepository

internal class AnalyticsFlowTypeRepositoryImpl(context: Context) :
    PreferenceManager(
        "analytics_flow_type",
        context
    ),
    AnalyticsFlowTypeRepository {

    /**
     * Every key currently stored is listed, so clear() empties the whole file.
     */
    override fun getKeysToClear(): List<String> = sharedPreferences.all.keys.toList()

    override fun put(vsid: String, flow: AnalyticsFlowType) {
        saveString(vsid, flow.value)
    }

    override fun get(vsid: String): AnalyticsFlowType {
        val value = getString(vsid)
        return parseAnalyticsFlowType(value)
    }

    private fun parseAnalyticsFlowType(from: String?): AnalyticsFlowType {
        // A vsid never stored, or a stored string matching no entry's value, falls back to EDITOR.
        return AnalyticsFlowType.values().firstOrNull { it.value == from } ?: AnalyticsFlowType.EDITOR
    }
}
