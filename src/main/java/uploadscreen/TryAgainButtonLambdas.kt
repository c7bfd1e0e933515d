/*
 * Provides the try-again label as a RowScope composable so RetryVsidScreen can pass it directly as
 * Button content.
 */
package uploadscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.compose.foundation.layout.padding
import graphics.Color2
import theme.Dimens

object TryAgainButtonLambdas {
    /**
     * The label carries its own padding from Dimens.horizontalTextPadding and verticalTextPadding,
     * added inside the button's contentPadding, and uses the secondary button text color.
     */
    val tryAgainButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.upload_media_try_again),
            modifier = Modifier.padding(horizontal = Dimens.horizontalTextPadding, vertical = Dimens.verticalTextPadding),
            color = Color2.secondaryButtonText,
            fontSize = Dimens.textSize
        )
    }
}
