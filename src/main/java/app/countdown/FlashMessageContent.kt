package app.countdown

import a1.stringResource
import androidx.compose.runtime.Composable
import b1.painterResource
import com.vimeocreate.videoeditor.moviemaker.R
import z0.Icon

class FlashMessageContent(
    val messageIndex: Int,
) {
    @Composable()
    operator fun invoke() {
        // The message index is used directly as the drawable resource id.
        Icon(
            painterResource(messageIndex), stringResource(R.string.flash)
        )

    }
}
