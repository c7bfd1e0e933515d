/*
 * Default factory for ColorsLocal; reading colors without an AppTheme provider throws
 * IllegalStateException.
 */
package app.clip.editor

val NoColorsProvider: () -> AppColors = {
    throw IllegalStateException("No colors provided")
}
