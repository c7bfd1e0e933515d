/*
 * Holds an asset with its estimated duration, whether it was added, and a private threshold.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import com.beldarex.domain.model.gallery.Asset

data class EstimatedDuration(
    val asset: Asset,
    val estimatedDuration: Float,
    private val premiumThresh: Float?,
    val isAssetAdded: Boolean
)
