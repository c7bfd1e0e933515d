/*
 * Builds a vertical column of four icon-and-label buttons for the teleprompter controls. Each
 * click first calls the matching TelepromptCallbacks method and then passes a CaptureEventsFactory
 * value to onBottomPanelSelected, so the caller learns which panel was chosen. BottomPanelButton
 * lays out one icon above its white label and attaches the click handler through ClickableComposed
 * inside a composed modifier.
 */
package zalvalix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.geometry.ClickableComposed
import com.vimeocreate.videoeditor.moviemaker.R

@Composable
fun BottomPanel(
    zalvalixActions: TelepromptCallbacks,
    onBottomPanelSelected: (CaptureEventsFactory) -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier.wrapContentSize(),
    verticalArrangement = Arrangement.spacedBy(Dimens().panelSpacing),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Every button runs its callback before reporting the selection, so onBottomPanelSelected is
    // only reached after the callback has returned.
    BottomPanelButton(R.drawable.ic_timer, stringResource(R.string.timer), onClick = {
        zalvalixActions.onClickTimer()
        onBottomPanelSelected(CaptureEventsFactory.TIMING)
    })

    BottomPanelButton(R.drawable.ic_font_size, stringResource(R.string.font_size), onClick = {
        zalvalixActions.onClickFontSize()
        onBottomPanelSelected(CaptureEventsFactory.FONT)
    })

    BottomPanelButton(R.drawable.ic_speed, stringResource(R.string.speed), onClick = {
        zalvalixActions.onClickSpeed()
        onBottomPanelSelected(CaptureEventsFactory.SPEED)
    })

    // This button is labelled as background but calls onClickOpaque and reports OPAQUE.
    BottomPanelButton(R.drawable.ic_background, stringResource(R.string.background), onClick = {
        zalvalixActions.onClickOpaque()
        onBottomPanelSelected(CaptureEventsFactory.OPAQUE)
    })
}

@Composable
fun BottomPanelButton(icon: Int, label: String, modifier: Modifier = Modifier, onClick: () -> Unit) = Column(
    modifier = modifier.wrapContentSize().composed { with(ClickableComposed(onClick)) { invoke() } },
    verticalArrangement = Arrangement.spacedBy(Dimens().buttonSpacing),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // The label doubles as the content description, so screen readers announce the same text that
    // is shown under the icon.
    Image(
        painter = painterResource(icon),
        contentDescription = label,
        modifier = Modifier.wrapContentSize(),
    )
    Text(
        text = label,
        color = Color.White,
        fontSize = Dimens().labelFontSize,
    )
}
