/*
 * Supplies configuration, colors and dimens to composed content through three composition locals,
 * then wraps the content in a MaterialTheme. ScreenTheme derives a Configuration from dark mode
 * and screen size, picks tablet or phone dimens from its screen type, and nests the providers with
 * configuration outermost. Content inside can read all three locals, and reading one outside the
 * providers throws.
 */
package app.theme3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration as LocalAndroidConfiguration
import androidx.compose.ui.platform.LocalDensity
import com.beldarex.common.android.util.Configuration
import com.beldarex.common.android.util.ScreenType

/**
 * This factory runs only when no provider sits above the reader, so a read outside ScreenTheme
 * fails with this message instead of getting a default; the other two locals work the same way.
 */
internal val LocalColors = compositionLocalOf<BaseColors> {
    throw IllegalStateException("No colors provided")
}

internal val LocalDimens = compositionLocalOf<BaseDimens> {
    throw IllegalStateException("No dimens provided")
}

internal val LocalConfiguration = compositionLocalOf<Configuration> {
    throw IllegalStateException("No configuration provided")
}

@Composable
internal fun ScreenTheme(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    val maxHeight = with(density) { LocalAndroidConfiguration.current.screenHeightDp.toDp() }
    val maxWidth = with(density) { LocalAndroidConfiguration.current.screenWidthDp.toDp() }
    // Rebuilt on every recomposition from the dark-theme flag and the screen size, so a change in
    // either can produce a different Configuration.
    val configuration = Configuration(
        isSystemInDarkTheme(),
        ScreenType.valueOf(maxHeight, maxWidth),
    )
    val colors = ThemeColors(configuration)
    ConfigurationProvider(configuration) {
        ColorsProvider(colors) {
            // Every screen type other than ScreenType.Tablet gets PhoneDimens.
            val screenSpecificDimens = when (configuration.screenType) {
                is ScreenType.Tablet -> TabletDimens(configuration)
                else -> PhoneDimens(configuration)
            }
            DimensProvider(screenSpecificDimens) {
                // Copies the enclosing MaterialTheme colors, or the defaults when there is none,
                // and replaces only primary, so every other Material color stays unchanged.
                MaterialTheme(
                    colors = MaterialTheme.colors.copy(primary = colors.primary),
                    content = content
                )
            }
        }
    }
}

@Composable
internal fun ColorsProvider(colors: BaseColors, content: @Composable () -> Unit) {
    // remember keyed on the argument keeps the instance until a different argument arrives,
    // which then replaces it. The other two providers behave the same way.
    val colorPalette = remember(colors) { colors }
    CompositionLocalProvider(LocalColors provides colorPalette, content = content)
}

@Composable
internal fun DimensProvider(dimens: BaseDimens, content: @Composable () -> Unit) {
    val dimensPalette = remember(dimens) { dimens }
    CompositionLocalProvider(LocalDimens provides dimensPalette, content = content)
}

@Composable
internal fun ConfigurationProvider(configuration: Configuration, content: @Composable () -> Unit) {
    val configValue = remember(configuration) { configuration }
    CompositionLocalProvider(LocalConfiguration provides configValue, content = content)
}
