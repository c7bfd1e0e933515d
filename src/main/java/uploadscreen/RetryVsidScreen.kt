/*
 * Shows a centred unable-to-upload message with a try-again button below it. Pressing the button
 * only calls the caller's retryVsidAction, so any retry logic and state stay with the caller. The
 * button uses the light gray background and takes its label from TryAgainButtonLambdas.
 */
package uploadscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.fillMaxSize
import com.beldarex.presentation.ui.base.compose.CoreColors
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.compose.foundation.layout.padding
import theme.Dimens

object RetryVsidScreen {
    @Composable
    fun RetryVsidContent(retryVsidAction: () -> Unit) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No fontSize is set, so the message takes its size from the ambient text style.
            Text(
                text = stringResource(R.string.upload_media_unable_to_upload),
                modifier = Modifier.padding(Dimens.textPadding),
                color = CoreColors.darkGray5,
            )
            // No modifier is passed, so the button sizes itself to its label plus
            // Dimens.innerPadding on every side.
            Button(
                onClick = retryVsidAction,
                shape = RoundedCornerShape(Dimens.cornerRadius),
                colors = ButtonDefaults.buttonColors(backgroundColor = CoreColors.lightGray1),
                contentPadding = PaddingValues(Dimens.innerPadding),
                content = TryAgainButtonLambdas.tryAgainButtonContent
            )
        }
    }
}
