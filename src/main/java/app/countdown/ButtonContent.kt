/*
 * Passes whether the screen state is Ready, along with NavigationButtons.nextButtonContent, to
 * AnimatedVisibility, and leaves the scope argument unused.
 */
package app.countdown

import androidx.compose.runtime.Composable
import c1.ButtonScope
import app.camera2.ScreenState
import x0.AnimatedVisibility

class ButtonContent(
    val mode: ScreenState
) {
    @Composable
    operator fun invoke(scope: ButtonScope) {
        AnimatedVisibility(mode is ScreenState.Ready, action = NavigationButtons.nextButtonContent)

    }
}
