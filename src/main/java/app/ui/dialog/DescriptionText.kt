/*
 * Shows the description centred. The explicit fontSize from DialogDimens overrides any size in
 * textStyle, while textStyle still supplies colour and weight.
 */
package app.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun DescriptionText(
    description: String,
    modifier: Modifier,
    textStyle: TextStyle
) {
    Text(
        text = description,
        modifier = modifier,
        fontSize = DialogDimens.descriptionTextSize,
        style = textStyle,
        textAlign = TextAlign.Center
    )
}
