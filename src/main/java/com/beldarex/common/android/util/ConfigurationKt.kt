/*
 * Builds a Configuration from the current Compose configuration and density locals, reading the
 * theme mode and classing the screen through ScreenType from its height and width.
 */
@file:JvmName("ConfigurationKt")

package com.beldarex.common.android.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity

/**
 * By default, dark theme is on only when the night bits of the UI mode flags equal the night-yes
 * value.
 */
@Composable
fun configuration(isDarkTheme: Boolean = LocalConfiguration.current.uiMode.and(android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES): Configuration =
    with(LocalDensity.current) {
        val config = LocalConfiguration.current
        Configuration(
            isDarkTheme = isDarkTheme,
            screenType = ScreenType.valueOf(
                screenHeight = config.screenHeightDp.toDp(),
                screenWidth = config.screenWidthDp.toDp()
            )
        )
    }
