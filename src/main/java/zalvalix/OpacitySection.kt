/*
 * Composes the background section: a slider over the current opacity that forwards each new value
 * to callbacks.onChangeOpaque.
 */
package zalvalix

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R

@Composable
internal fun OpacitySection(
    state: Teleprompt,
    callbacks: TelepromptCallbacks,
) {
    // Slider bounds use Opaque.range, the range OpacityChangeReference clamps stored opacity into.
    TitledSection(
        title = stringResource(R.string.background),
        content = {
            val range = Opaque.range
            SpeedSlider(
                value = state.opacity,
                max = range.last,
                min = range.first,
                onValueChange = callbacks.onChangeOpaque,
            )
        },
    )
}
