package app.theme

import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.beldarex.presentation.ui.base.compose.BaseTheme
import com.beldarex.presentation.ui.base.compose.CoreShapesProvider
import com.beldarex.presentation.ui.base.compose.CoreTypographyProvider

/**
 * Applies the shared base theme with app colours, typography and small shapes to everything drawn
 * inside content.
 */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    BaseTheme(
        // The colours not named here keep their Material defaults.
        palette = lightColors(
            primary = ThemeColors.primary,
            secondary = ThemeColors.secondary,
            background = Color.White,
            surface = Color.White,
            onPrimary = Color.White,
            onSecondary = ThemeColors.content,
            onBackground = ThemeColors.content,
            onSurface = ThemeColors.content
        ),
        typography = CoreTypographyProvider.typography(),
        shapes = CoreShapesProvider.shapes(),
        content = content
    )
}
