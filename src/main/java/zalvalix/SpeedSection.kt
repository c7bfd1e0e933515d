/*
 * Composes the speed section: a slider over the current words per minute that forwards each new
 * value to callbacks.onChangeSpeed.
 */
package zalvalix

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R

@Composable
internal fun SpeedSection(
    state: Teleprompt,
    callbacks: TelepromptCallbacks,
) {
    // Slider bounds use WordsPerMinute.range, the range SpeedChangeReference clamps into.
    TitledSection(
        title = stringResource(R.string.speed),
        content = {
            val range = WordsPerMinute.range
            SpeedSlider(
                value = state.wordsPerMinute,
                max = range.last,
                min = range.first,
                onValueChange = callbacks.onChangeSpeed,
            )
        },
    )
}
