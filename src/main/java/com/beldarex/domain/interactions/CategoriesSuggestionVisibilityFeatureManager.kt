package com.beldarex.domain.interactions

/**
 * Tells whether the templates search shows category suggestions.
 */
interface CategoriesSuggestionVisibilityFeatureManager {
    val showCategoriesSuggestion: Boolean
}
