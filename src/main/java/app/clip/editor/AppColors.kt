package app.clip.editor

import androidx.compose.ui.graphics.Color

/**
 * Colours of the script screen, provided by AppTheme through ColorsLocal.
 */
data class AppColors(
    val background: Color,
    val onBackground: Color,
    val textPrimary: Color,
    val primary: Color,
    val surface: Color,
    val buttonContentColor: Color,
    val inactive: Color,
    val textSecondary: Color,
    val divider: Color,
)
