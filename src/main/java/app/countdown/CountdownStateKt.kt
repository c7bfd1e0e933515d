/*
 * Chooses what the countdown area shows for a Progress state: the animated number while counting
 * down, and otherwise a progress indicator.
 */
package app.countdown

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import progress.Progress
import app.theme.CountdownDimensions
import app.theme.CountdownSpacing

@Composable
fun CountdownContent(
    state: Progress,
    dimensions: CountdownDimensions,
    modifier: Modifier = Modifier
) {
    // Every state other than CountingDown falls through to the indicator, which is active only for
    // Recording.
    when (state) {
        is Progress.CountingDown -> {
            AnimatedCountdown(
                elapsedMillis = state.current,
                totalMillis = state.total,
                dimensions = dimensions,
                modifier = modifier.padding(
                    CountdownSpacing().run {
                        // Padding is the large spacing minus two small spacings, read from a new
                        // CountdownSpacing on each recomposition.
                        largeSpacing - (smallSpacing * 2)
                    }
                )
            )
        }

        else -> ProgressIndicator(
            isActive = state is Progress.Recording,
            dimensions = dimensions,
            modifier = modifier
        )
    }
}
