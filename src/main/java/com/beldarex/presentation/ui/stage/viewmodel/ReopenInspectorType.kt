/*
 * Module-internal enum with two cases, FONT and COLOR_PALETTE, naming an inspector to reopen.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal enum class ReopenInspectorType {
    FONT, COLOR_PALETTE
}
