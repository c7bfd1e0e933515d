/*
 * Sends homepage visit and template search events through the tracker, keeping two pieces of state
 * that logout resets. Each visit compares the current homepage flag with the one stored by the
 * previous visit to set is_first_appearance, then stores the current flag for the next call. On
 * the first visit after creation or logout there is no stored flag, so is_first_appearance stays
 * true.
 */
package analytics3

import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.analytics.TemplatesAnalyticsSenderImpl

class HomePageAnalyticsSender(
    private val analyticsTracker: AnalyticsTracker,
    locationProvider: TemplatesAnalyticsLocationProvider,
) : TemplatesAnalyticsSenderImpl(analyticsTracker, locationProvider),
    LogoutAware {
    private var lastHomePageFlag: Boolean? = null
    private var isFirstAppearance: Boolean = true

    override fun clearOnLogout() {
        isFirstAppearance = true
        lastHomePageFlag = null
    }

    override fun sendHomePageVisited(
        shouldShowRecommendation: Boolean,
        isHomepageActive: Boolean?,
        isEnabledLayout2: Boolean,
    ) {
        // A null activity flag counts as false, both for this visit and as the flag stored for the
        // next one.
        val currentHomePageFlag = isHomepageActive ?: false
        lastHomePageFlag?.let {
            // With a stored flag, only the pair previous true, current false gives true. For
            // example, true then true gives false, and false then anything gives false.
            isFirstAppearance = it && !currentHomePageFlag
        }
        lastHomePageFlag = currentHomePageFlag
        // The test layout name comes only from shouldShowRecommendation, while layout_id
        // separately reports isEnabledLayout2 as 1 or 0.
        val testLayout = if (shouldShowRecommendation) "sfs" else "categories_pills"
        analyticsTracker.sendEvent(
            "visit_create_homepage",
            hashMapOf(
                "type" to "pageview",
                "location" to "create_homepage",
                "is_first_appearance" to isFirstAppearance,
                "bi_id" to null,
                "referrer" to null,
                "layout_id" to if (isEnabledLayout2) 1 else 0,
                "third_party_integration" to null,
                "test_layout" to testLayout,
            ),
            AnalyticsEventVersions.V_6,
        )
    }

    override fun sendTemplatesSearchTriggered(
        text: String,
        isSuggestion: Boolean,
    ) {
        analyticsTracker.sendEvent(
            "templates_search",
            hashMapOf(
                "query" to text,
                "location" to "create_homepage",
                "third_party_integration" to null,
                "query_type" to if (isSuggestion) "suggestion" else "free_text",
            ),
            AnalyticsEventVersions.V_3,
        )
    }
}
