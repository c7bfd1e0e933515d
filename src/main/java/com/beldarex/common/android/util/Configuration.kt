/*
 * Pairs the theme mode with the screen size class for layout decisions.
 */
package com.beldarex.common.android.util

data class Configuration(
    private val isDarkTheme: Boolean,
    val screenType: ScreenType
)
