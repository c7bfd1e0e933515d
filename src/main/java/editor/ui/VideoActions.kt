/*
 * Lays out the saved-video action bar: a wide share button that takes the leftover width, then
 * square save, edit and more buttons. Save, edit and more report clicks through onVideoAction as
 * fixed ViewActions, while share passes the callback to ShareLinkAction. enabled reaches only the
 * edit button.
 */
package editor.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.beldarex.presentation.ui.base.compose.ButtonPrimary
import com.vimeocreate.videoeditor.moviemaker.R
import overflow.OverflowMenuAction
import theme.Dimens
import app.theme.ThemedContent
import app.action.ViewAction

@Composable
fun VideoActions(
    enabled: Boolean,
    onVideoAction: (ViewAction) -> Unit
) {
    ThemedContent {
        Row(modifier = Modifier.fillMaxWidth().padding(Dimens.spacing)) {
            // weight(1f) gives this box all the row width left after the fixed-size buttons and
            // spacers, so share stretches while the other buttons keep Dimens.buttonSize.
            Box(modifier = Modifier.padding(Dimens.spacing).weight(1f)) {
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth().height(Dimens.buttonSize),
                    textRes = R.string.saved_video_share,
                    iconRes = R.drawable.ic_share,
                    onClick = ShareLinkAction(onVideoAction)
                )
            }

            // Each button's Box also pads by Dimens.spacing, so the gap between neighbouring
            // buttons is three times Dimens.spacing.
            Spacer(Modifier.width(Dimens.spacing))
            VideoActionButton(
                iconRes = R.drawable.ic_download_new,
                titleRes = R.string.save_button,
                action = ViewAction.ActualAction(OverflowMenuAction.DOWNLOAD),
                onVideoAction = onVideoAction
            )
            Spacer(Modifier.width(Dimens.spacing))
            VideoActionButton(
                iconRes = R.drawable.ic_edit,
                titleRes = R.string.action_edit,
                action = ViewAction.ActualAction(OverflowMenuAction.EDIT),
                enabled = enabled,
                onVideoAction = onVideoAction
            )
            Spacer(Modifier.width(Dimens.spacing))
            // Unlike save and edit, more sends ClearAction rather than an ActualAction wrapping an
            // OverflowMenuAction.
            VideoActionButton(
                iconRes = R.drawable.ic_more_transparent_background,
                titleRes = R.string.action_more,
                action = ViewAction.ClearAction,
                onVideoAction = onVideoAction
            )
        }
    }
}
