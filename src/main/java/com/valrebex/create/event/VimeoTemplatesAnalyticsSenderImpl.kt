/*
 * Sends the home page visit and template search analytics events through AnalyticsTracker,
 * building on the shared templates sender. The instance remembers the guest status from the last
 * visit so that visit events can flag a first appearance. clearOnLogout resets that state. Layout
 * fields are read from the home screen design and category suggestion feature flags each time an
 * event is sent.
 */
package com.valrebex.create.event

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.CategoriesSuggestionVisibilityFeatureManager
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.analytics.TemplatesAnalyticsSenderImpl

import fk.HomeAnalyticsSender

import jk.HomeScreenDesign
import jk.HomeScreenDesignFeatureManager

import mk.LayoutIdMapper

internal class VimeoTemplatesAnalyticsSenderImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val homeScreenDesignFeatureManager: HomeScreenDesignFeatureManager,
    private val categoriesSuggestionVisibilityFeatureManager: CategoriesSuggestionVisibilityFeatureManager,
    locationProvider: TemplatesAnalyticsLocationProvider
) : TemplatesAnalyticsSenderImpl(analyticsTracker, locationProvider), HomeAnalyticsSender {
    /**
     * True until a second visit is recorded. After that it is true only when the user moved from
     * guest to non-guest between visits.
     */
    private var isFirstApearance: Boolean = true
    /**
     * Null means no visit has been seen since creation or the last logout.
     */
    private var wasGuest: Boolean? = null

    override fun clearOnLogout() {
        isFirstApearance = true
        wasGuest = null
    }

    override fun sendHomePageVisited(isCreationFlowIntroduction: Boolean, isGuest: Boolean?) {
        // An unknown guest status counts as not a guest.
        val newGuestValue = isGuest ?: false
        // Example: a guest visit followed by a signed-in visit gives true. Two signed-in visits
        // give false.
        wasGuest?.let { isFirstApearance = it && newGuestValue.not() } // guest status changed
        wasGuest = newGuestValue

        // The creation flow introduction takes precedence over the category suggestion flag.
        val testLayout = when {
            isCreationFlowIntroduction -> "sfs"
            categoriesSuggestionVisibilityFeatureManager.showCategoriesSuggestion -> "categories_search"
            else -> "categories_pills"
        }

        analyticsTracker.sendEvent(
            "visit_create_homepage",
            hashMapOf(
                "type" to "pageview",
                "location" to "create_homepage",
                "is_first_appearance" to isFirstApearance,
                "bi_id" to null,
                "referrer" to null,
                "layout_id" to LayoutIdMapper.toLayoutId(homeScreenDesignFeatureManager.design),
                "third_party_integration" to null,
                "test_layout" to testLayout
            ),
            AnalyticsEventVersions.V_6
        )
    }

    override fun sendTemplatesSearchTriggered(text: String, useSuggestion: Boolean) {
        // Only the SCROLL design gets its own location. Every other design reports the plain
        // homepage.
        val location = when (homeScreenDesignFeatureManager.design) {
            HomeScreenDesign.SCROLL -> "create_homepage_scroll"
            else -> "create_homepage"
        }
        // query_type tells whether the text came from a picked suggestion or was typed freely.
        analyticsTracker.sendEvent(
            "templates_search",
            hashMapOf(
                "query" to text,
                "location" to location,
                "third_party_integration" to null,
                "query_type" to if (useSuggestion) "suggestion" else "free_text"
            ),
            AnalyticsEventVersions.V_3
        )
    }
}
