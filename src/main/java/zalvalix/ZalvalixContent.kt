/*
 * Renders the font-size sheet: a titled section holding a slider bounded by FontSize.range, whose
 * whole-number changes go to callbacks.onChangeFontSize.
 */
package zalvalix

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R

@Composable
fun ZalvalixContent(
    teleprompt: Teleprompt,
    callbacks: TelepromptCallbacks,
) {
    TitledSection(title = stringResource(R.string.font_size)) {
        SpeedSlider(
            value = teleprompt.fontSize,
            max = FontSize.range.last,
            min = FontSize.range.first,
            onValueChange = callbacks.onChangeFontSize,
        )
    }
}
