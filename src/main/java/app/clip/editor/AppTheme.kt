package app.clip.editor

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.beldarex.common.android.util.configuration

/**
 * Reading this outside AppTheme reaches the default factory, which throws instead of handing out
 * placeholder colors.
 */
val ColorsLocal =
    staticCompositionLocalOf(NoColorsProvider)

/**
 * Same rule as the colors: dimens must come from AppTheme or the read throws.
 */
val DimensLocal =
    staticCompositionLocalOf(NoDimensProvider)

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // Called before the colors and dimens are built, on every composition of the theme.
    configuration()

    val colors =
        AppColors(
            i2.o_2.f,
            ze.b_2.e(0xFF2C2C2E),
            ze.b_2.e(0xFF23313B),
            ze.b_2.e(0xFF00ADEF),
            i2.o_2.i,
            i2.o_2.i,
            ze.b_2.d(0x61000000),
            ze.b_2.e(0x99000000),
            ze.b_2.d(0x1F000000),
        )

    val dimens =
        AppDimens(
            yg.d1_2.d(25, 2),
            c1.c_2.g(10),
            15,
            o3.l_2.b(12),
            o3.l_2.b(14),
            o3.l_2.b(27),
            o3.l_2.a(0.25),
            48,
            20
        )

    // Both locals are provided before MaterialTheme runs, so the content can read either one.
    CompositionLocalProvider(
        ColorsLocal provides colors,
        DimensLocal provides dimens
    ) {
        // Read back from the local just provided, so this is the same instance as colors above.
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
