/*
 * Builds a DurationItem that by default is neither selected nor custom.
 */
@file:JvmName("DurationItemKt")

package com.beldarex.presentation.ui.creation.model

fun assembleDurationItem(
    id: Int,
    duration: Int,
    isSelected: Boolean = false,
    isCustomItem: Boolean = false
): DurationItem = DurationItem(id, duration, isSelected, isCustomItem)
