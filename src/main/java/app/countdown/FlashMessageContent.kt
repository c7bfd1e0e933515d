/*
 * Draws an Icon whose painter is loaded from the resource id held in messageIndex, with the flash
 * string resource as its content description.
 */
package app.countdown

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.compose.material.Icon

class FlashMessageContent(
    val messageIndex: Int,
) {
    @Composable()
    operator fun invoke() {
        Icon(
            painterResource(messageIndex), stringResource(R.string.flash)
        )

    }
}
