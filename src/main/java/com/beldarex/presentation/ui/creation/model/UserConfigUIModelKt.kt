/*
 * Builds a settings model with every flag off, stamped with the current time in milliseconds.
 */
package com.beldarex.presentation.ui.creation.model

fun assembleDefaultConfig() = UserConfigUIModel(
    activate = false,
    wifi = false,
    charging = false,
    System.currentTimeMillis()
)
