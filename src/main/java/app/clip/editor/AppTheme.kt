/*
 * Builds the app's fixed color and dimension sets and publishes them through two static
 * composition locals. It then wraps the content in a MaterialTheme whose primary and surface
 * colors come from the published colors. Code under AppTheme reads ColorsLocal.current or
 * DimensLocal.current; outside it, the default factories throw.
 */
package app.clip.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.beldarex.common.android.util.configuration

/**
 * Because this is a static local, a new value recomposes the whole provided subtree instead of
 * tracking single readers. With no provider, a read calls NoColorsProvider and throws.
 */
val ColorsLocal =
    staticCompositionLocalOf(NoColorsProvider)

val DimensLocal =
    staticCompositionLocalOf(NoDimensProvider)

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    configuration()

    // The arguments are positional, so each color's role follows the order of AppColors'
    // constructor.
    val colors =
        AppColors(
            Color.White,
            Color(0xFF2C2C2E),
            Color(0xFF23313B),
            Color(0xFF00ADEF),
            Color.Unspecified,
            Color.Unspecified,
            Color(0x61000000),
            Color(0x99000000),
            Color(0x1F000000),
        )

    val dimens =
        AppDimens(
            PaddingValues(horizontal = 25.dp),
            Arrangement.spacedBy(10.dp),
            15.dp,
            12.sp,
            14.sp,
            27.sp,
            0.25.sp,
            48.dp,
            20.dp
        )

    CompositionLocalProvider(
        ColorsLocal provides colors,
        DimensLocal provides dimens
    ) {
        // This is read back inside the provider, so it yields the colors object built above.
        val appColors = ColorsLocal.current
        MaterialTheme(
            colors = MaterialTheme.colors.copy(
                primary = appColors.primary,
                surface = appColors.surface
            ),
            content = content
        )
    }
}
