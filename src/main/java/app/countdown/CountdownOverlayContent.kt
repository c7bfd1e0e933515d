/*
 * Wraps ExpandToggle in a class whose invoke, run inside a composition, passes the click callback
 * through and maps visible onto expanded.
 */
package app.countdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CountdownOverlayContent(
    private val modifier: Modifier,
    private val onAction: () -> Unit,
    private val visible: Boolean
) {
    @Composable
    fun invoke() {
        ExpandToggle(
            modifier = modifier,
            onClick = onAction,
            expanded = visible
        )
    }
}
