/*
 * Pairs a purchase label id with a list of titled features.
 */
package com.beldarex.domain.model.storyboard

data class DowngradedFeature(
    val purchaseLabelId: String,
    val features: List<Feature>
) {
    data class Feature(
        val title: String
    )
}
