/*
 * Holds the categories suggestion flag, which stays false because only this class may set it and
 * it never does.
 */
package com.beldarex.presentation.util

import com.beldarex.domain.interactions.CategoriesSuggestionVisibilityFeatureManager

class CategoriesSuggestionVisibilityFeatureManagerImpl : CategoriesSuggestionVisibilityFeatureManager {
    override var showCategoriesSuggestion: Boolean = false
        private set
}
