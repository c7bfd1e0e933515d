/*
 * Displays the video screen by handing ScreenContent's lambda to ThemedContent.
 */
package video.ui

import androidx.compose.runtime.Composable

import app.theme.ThemedContent

@Composable
fun ScreenHost() {
    ThemedContent(ScreenContent.content)
}
