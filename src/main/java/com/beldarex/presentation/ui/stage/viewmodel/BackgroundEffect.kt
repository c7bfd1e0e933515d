/*
 * Seven background effect options; declaration order fixes each constant's ordinal.
 */
package com.beldarex.presentation.ui.stage.viewmodel

enum class BackgroundEffect {
    NONE,
    REMOVED,
    GRAYSCALE,
    BLUR,
    LIGHT_BLUR,
    DARKEN,
    LIGHTEN,
}
