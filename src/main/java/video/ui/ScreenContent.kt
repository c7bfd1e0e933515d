/*
 * Keeps the video screen's body as a composable lambda: a full-width column on the theme
 * background holding the unavailable message, a divider and the optimizing message.
 */
package video.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.theme.Dimensions

internal object ScreenContent {
    /**
     * Held as a value so ScreenHost can pass it straight to ThemedContent.
     */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Call order sets the visual order from top to bottom, and Arrangement.Bottom only
            // moves the group if the column is given more height than it needs.
            VideoUnavailableMessage()
            // The divider takes onSurface at 12% alpha, so its tint follows the current theme.
            Divider(
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                thickness = Dimensions.DIVIDER_THICKNESS
            )
            VideoOptimizingMessage()
        }
    }
}
