/*
 * Builds a full-screen information screen inside AppTheme, so the MaterialTheme colours used here
 * come from that theme. A background-coloured Box holds the close icon at its default top-start
 * position. Below it sits a column, biased 30% of the way from centre toward the top, with a
 * looping Lottie animation, a title, a description and a "got it" button. The close icon and the
 * button both call the same onCloseClick, so the caller decides what closing does. The description
 * colour is resolved separately, from a colour resource through the Android Context.
 */
package app.ui.dialog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.vimeocreate.videoeditor.moviemaker.R
import app.theme2.ColorResolver

/**
 * Реализация InfoDialog с поддержкой AppTheme
 */
@Composable
fun InfoDialog(
    title: String,
    description: String,
    onCloseClick: () -> Unit) {
    AppTheme {
        // The context is read during composition because DescriptionTextStyle needs it to resolve
        // the colour resource.
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(MaterialTheme.colors.background)
        ) {
            CloseButton(onCloseClick = { onCloseClick() })

            // содержимое немного выше центра
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(BiasAlignment(0f, -0.3f))
            ) {
                LottieAnimation(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )

                TitleText(
                    title,
                    Modifier
                        .padding(
                            start = DialogDimens.textHorizontal,
                            top = DialogDimens.Title.top,
                            end = DialogDimens.textHorizontal,
                        )
                        .align(Alignment.CenterHorizontally),
                )

                DescriptionText(
                    description,
                    Modifier
                        .padding(
                            start = DialogDimens.textHorizontal,
                            top = DialogDimens.descriptionTop,
                            end = DialogDimens.textHorizontal
                        )
                        .align(Alignment.CenterHorizontally),
                    DescriptionTextStyle(context)
                )

                // The padding comes after fillMaxWidth, so the horizontal insets shrink the drawn
                // button inside its full-width slot.
                ActionButton(
                    R.string.core_btn_got_it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = DialogDimens.Button.horizontal,
                            top = DialogDimens.Button.top,
                            end = DialogDimens.Button.horizontal
                        ),
                    onClick = onCloseClick
                )
            }
        }
    }
}

@Composable
@ReadOnlyComposable
private fun DescriptionTextStyle(
    context: Context
): TextStyle {
    // The resolved colour is converted with toULong() and passed to the Color constructor that
    // takes a packed value. The weight is fixed to Normal, and the size is left to
    // DescriptionText.
    return TextStyle(
        color = Color(with(ColorResolver) { context.resolveColor(R.color.welcome_description_text) }.toULong()),
        fontWeight = FontWeight.Normal
    )
}
