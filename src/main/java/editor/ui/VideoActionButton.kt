package editor.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.beldarex.presentation.ui.base.compose.ButtonSecondary
import theme.Dimens
import app.action.ViewAction

/**
 * A square secondary button with its title under it that sends its fixed action when clicked.
 * enabled defaults to true, so callers pass it only when the button can be disabled.
 */
@Composable
fun VideoActionButton(
    iconRes: Int,
    titleRes: Int,
    action: ViewAction,
    enabled: Boolean = true,
    onVideoAction: (ViewAction) -> Unit
) {
    // The padding sits outside the sized button, so each slot is buttonSize plus the spacing on
    // every side.
    Box(modifier = Modifier.padding(Dimens.spacing)) {
        ButtonSecondary(
            modifier = Modifier.size(Dimens.buttonSize),
            iconRes = iconRes,
            captionRes = titleRes,
            enabled = enabled,
            onClick = { onVideoAction(action) }
        )
    }
}
