/*
 * Composes the timer section: segmented buttons showing the current timer option, with each pick
 * forwarded to callbacks.onChangeTimer.
 */
package zalvalix

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vimeocreate.videoeditor.moviemaker.R

@Composable
internal fun TimerSection(
    state: Teleprompt,
    callbacks: TelepromptCallbacks,
) {
    // The 24 dp bottom padding sits on the buttons, inside the titled section.
    TitledSection(
        title = stringResource(R.string.timer),
        content = {
            SegmentedButtons(
                value = state.timer,
                onValueChange = callbacks.onChangeTimer,
                modifier = Modifier.padding(bottom = 24.dp),
            )
        },
    )
}
