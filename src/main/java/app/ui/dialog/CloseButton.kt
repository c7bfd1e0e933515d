/*
 * Draws the dark cancel icon as a clickable image that calls onCloseClick. The padding comes after
 * clickable, so the padded area also responds to taps.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.vimeocreate.videoeditor.moviemaker.R

@Composable
fun CloseButton(
    onCloseClick: () -> Unit
) {
    Image(
        painter = painterResource(R.drawable.ic_cancel_dark),
        contentDescription = "Close button",
        modifier = Modifier
            .clickable(
                onClick = { onCloseClick() }
            )
            .padding(DialogDimens.closeButtonPadding)
    )
}
