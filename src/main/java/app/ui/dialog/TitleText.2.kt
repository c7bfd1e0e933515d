package app.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.Dimens
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Centered single title line style shared by dialogs; colour comes from resources, so it follows
 * the app theme, while size comes from Dimens.
 */
@Composable
fun TitleText(
    title: String,
    modifier: Modifier
) {
    Text(
        text = title, modifier = modifier, textAlign = TextAlign.Center, style = TextStyle(
            color = colorResource(R.color.color_text),
            fontSize = Dimens.titleTextSize,
            fontWeight = FontWeight.Light
        )
    )
}
