package app.theme

import androidx.compose.runtime.Composable
import com.beldarex.presentation.ui.base.compose.BaseTheme
import i2.o_2
import l1.f3_2
import l1.v_2

/**
 * Applies the shared base theme with app colours, typography and small shapes to everything drawn
 * inside content.
 */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    BaseTheme(
        // The trailing value marks which colour parameters keep their defaults.
        colors = v_2.c(
            ThemeColors.primary,
            ThemeColors.secondary,
            o_2.f,
            o_2.f,
            o_2.f,
            ThemeColors.content,
            ThemeColors.content,
            ThemeColors.content,
            2122
        ),
        typography = AppTypography.typography(),
        shape = f3_2(AppShapes.small),
        content = content
    )
}
