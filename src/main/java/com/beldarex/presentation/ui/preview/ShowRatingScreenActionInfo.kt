/*
 * Pairs a class name with whether a thanks screen should be shown.
 */
package com.beldarex.presentation.ui.preview

data class ShowRatingScreenActionInfo(
    private val className: String,
    private val showThanksScreen: Boolean
)
