package com.valrebex.create.presentation.pts.data

/**
 * Adapter item for a publish destination.
 */
data class PtsDestinationAdapterItem(
    val ptsDestinationType: PtsDestinationType,
    val iconRes: Int,
    val title: String,
    val description: String,
    val hasWarning: Boolean,
    val selected: Boolean
)
