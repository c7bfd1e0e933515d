/*
 * Default factory for DimensLocal; reading dimens without an AppTheme provider throws
 * IllegalStateException.
 */
package app.clip.editor

val NoDimensProvider: () -> AppDimens = {
    throw IllegalStateException("No dimens provided")
}
