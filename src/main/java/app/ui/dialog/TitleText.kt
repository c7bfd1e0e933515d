package app.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Centered single title line style shared by dialogs; colour comes from resources, so it follows
 * the app theme.
 */
@Composable
fun TitleText(title: String, modifier: Modifier) {
    Text(
        text = title,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = DialogTextStyles.title
    )
}
