/*
 * Paints a single translucent black layer, sized by the caller's modifier.
 */
package zalvalix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Dark overlay whose opacity is given in percent (0..100). */
@Composable
fun SpeedPercent(percent: Int, modifier: Modifier = Modifier) {
    // Dividing by 100f keeps the alpha fractional, so 40 becomes 0.4f instead of the 0 that
    // integer division would give.
    Box(modifier = modifier.background(Color.Black.copy(alpha = percent / 100f)))
}
