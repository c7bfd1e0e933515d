/*
 * Holds a reusable composable slot that renders the choose-photos label in the primary button text
 * color at the shared text size.
 */
package uploadscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R
import graphics.Color2
import theme.Dimens

object ChoosePhotosButtonLambdas {
    /**
     * Typed as a RowScope extension so it can be passed directly as a material Button's content,
     * as MobileUploadScreen does.
     */
    val chooseButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.upload_media_upload_choose_photos),
            color = Color2.primaryButtonText,
            fontSize = Dimens.textSize
        )
    }
}
