/*
 * Builds a full-screen info dialog with an image area and close control at the top, a title and
 * description in the middle, and a done button at the bottom. Both the close control and the done
 * button end up calling the same onCloseClick callback. All content is wrapped in AppTheme and
 * drawn on the theme's background color.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.beldarex.presentation.ui.base.compose.GlideImage
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.core.context.GlobalContext

@Composable
fun ImageInfoDialog(
    title: String,
    description: String,
    imageUrl: String?,
    onCloseClick: () -> Unit,
    loader: ImageLoader = GlobalContext.get().get()
) {
    AppTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Because remember is keyed on onCloseClick, the wrapper lambda is created again
                // only when a different callback arrives, so recompositions with the same callback
                // pass the same instance.
                CloseButton(remember(onCloseClick) { { onCloseClick() } })
                // Without an image URL a centered placeholder is shown instead
                if (imageUrl.isNullOrBlank()) {
                    // The placeholder reuses the title's top padding value to set its distance
                    // from the top of the box.
                    ImagePlaceholder(
                        Modifier
                            .align(Alignment.Center)
                            .padding(top = DialogDimens.Title.top)
                    )
                } else {
                    GlideImage(imageUrl, modifier = Modifier.fillMaxWidth())
                }
            }

            // Weight 1 makes this column take all the height left over after the image box and the
            // done button are measured.
            Column(modifier = Modifier.weight(1f)) {
                // This spacer and the weight-2 spacer below split the spare height 1:2. For
                // example, 300dp of spare height gives 100dp above the text and 200dp below, so
                // the text sits above center.
                Spacer(modifier = Modifier.weight(1f))
                TitleText(
                    title, Modifier
                        .fillMaxWidth()
                        .padding(
                            start = DialogDimens.textHorizontal,
                            end = DialogDimens.textHorizontal,
                            bottom = DialogDimens.descriptionTop
                        )
                )
                DescriptionText(
                    description, Modifier
                        .fillMaxWidth()
                        .padding(start = DialogDimens.textHorizontal, end = DialogDimens.textHorizontal),
                    TextStyle(color = Color.DarkGray)
                )
                Spacer(modifier = Modifier.weight(2f))
            }

            // The done button passes onCloseClick straight through, so it closes the dialog just
            // like the close control does.
            ActionButton(
                stringRes = R.string.core_done_button,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = DialogDimens.Button.horizontal,
                        end = DialogDimens.Button.horizontal,
                        bottom = DialogDimens.Button.top
                    ),
                onClick = onCloseClick
            )
        }
    }

}
