/*
 * Holds two composable lambdas with matching slots: ThumbTransition forwards its arguments
 * unchanged to SliderTrack, and TrackTransition forwards its arguments unchanged to SliderThumb.
 */
package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object SliderAnimations {
    val ThumbTransition: @Composable (Modifier, Float, b1.n_2, List<Float>, Boolean) -> Unit =
        { modifier, value, source, ticks, enabled ->
            SliderTrack(modifier, value, source, ticks, enabled)
        }
    val TrackTransition: @Composable (Modifier, Dp, b1.n_2, Boolean, o3.f_2) -> Unit =
        { modifier, offset, source, enabled, size ->
            SliderThumb(modifier, offset, source, enabled, size)
        }
}
