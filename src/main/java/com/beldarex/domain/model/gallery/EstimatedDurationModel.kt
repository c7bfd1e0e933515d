/*
 * Holds an estimated duration, an optional package limit and a limited flag.
 */
package com.beldarex.domain.model.gallery

data class EstimatedDurationModel(
    val estimatedDuration: Float,
    val packageLimit: Float?,
    val isLimited: Boolean,
)
