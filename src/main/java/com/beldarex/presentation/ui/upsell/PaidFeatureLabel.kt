/*
 * Holds the text and visibility of a label marking a paid feature.
 */
package com.beldarex.presentation.ui.upsell

data class PaidFeatureLabel(val title: String, val isVisible: Boolean)
