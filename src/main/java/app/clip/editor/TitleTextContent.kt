/*
 * Composable lambda that shows the given string in a Material Text with default styling.
 */
package app.clip.editor

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class TitleTextContent(
    private val text: String,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Text(
            text = text
        )
    }
}
