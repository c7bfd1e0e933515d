/*
 * Draws the upload-from-mobile prompt: an illustration, a title, a description and a button whose
 * click runs the caller's addAction. The Column fills the available size and centres its children
 * both ways, so the four items stack in the middle of the screen. The button label comes from
 * ChoosePhotosButtonLambdas, and its background is the editor accent color turned into a Compose
 * Color. No state is kept here; everything shown comes from resources and Dimens.
 */
package uploadscreen

import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.Color
import com.beldarex.presentation.ui.base.compose.CoreColors
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.compose.foundation.layout.padding
import theme.Dimens
import editor.theme.EditorColors2

object MobileUploadScreen {
    /**
     * Stateless: the click is forwarded straight to addAction, so whatever upload flow follows is
     * decided entirely by the caller.
     */
    @Composable
    fun UploadFromMobileContent(addAction: () -> Unit) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The image reuses the title string as its content description, so accessibility
            // services announce the same text as the heading below it.
            Image(
                painter = painterResource(R.drawable.ic_upload_media),
                contentDescription = stringResource(R.string.upload_media_upload_from_mobile_to_desktop),
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
            )

            Text(
                text = stringResource(R.string.upload_media_upload_from_mobile_to_desktop),
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.textPadding),
                color = CoreColors.darkGray5,
                fontSize = Dimens.textSize,
                textAlign = TextAlign.Center
            )

            // The description uses its own color and the smaller descriptionTextSize, with
            // Dimens.innerPadding vertically instead of textPadding.
            Text(
                text = stringResource(R.string.upload_media_upload_from_mobile_to_desktop_description),
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.innerPadding),
                color = CoreColors.darkGray2,
                fontSize = Dimens.descriptionTextSize,
                textAlign = TextAlign.Center
            )

            // Modifiers apply outside-in: the first padding surrounds the whole button, height
            // fixes it at Dimens.buttonSize, and the second padding adds another horizontal inset
            // inside that box, so the coloured area sits Dimens.horizontalPadding twice in from
            // each side. Color(ULong) reinterprets the converted accent value as a packed Compose
            // color.
            Button(
                onClick = addAction,
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
                    .height(Dimens.buttonSize)
                    .padding(horizontal = Dimens.horizontalPadding),
                shape = RoundedCornerShape(Dimens.cornerRadius),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(EditorColors2.accentColor.toULong())),
                contentPadding = PaddingValues(Dimens.innerPadding),
                content = ChoosePhotosButtonLambdas.chooseButtonContent
            )
        }
    }
}
