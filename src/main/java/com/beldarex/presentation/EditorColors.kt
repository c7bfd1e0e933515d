/*
 * Defines two fixed ARGB Compose colors for the editor.
 */
package com.beldarex.presentation

import androidx.compose.ui.graphics.Color

object EditorColors {

    val irisBlue50 = Color(0xFFE5F5FD)
    val corePrimary3 = Color(0xFF00ADEF)
}
