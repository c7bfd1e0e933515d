package app.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TitleText(title: String, modifier: Modifier) {
    // The text has no textAlign of its own, so centring comes only from the caller's modifier.
    Text(
        text = title,
        modifier = modifier,
        style = DialogTextStyles.title
    )
}
