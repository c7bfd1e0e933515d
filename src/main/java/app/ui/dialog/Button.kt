/*
 * Renders a pill-shaped, primary-coloured button whose label comes from a string resource.
 * ActionButton wraps everything in AppTheme, so the MaterialTheme colours and typography it reads
 * come from that theme. It then hands the resource id, the uppercase flag and the theme's button
 * typography to ButtonLabel, which resolves the text and optionally uppercases it.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.beldarex.presentation.ui.base.compose.AppTheme
import java.util.Locale

@Composable
fun ActionButton(
    stringRes: Int,
    uppercase: Boolean = false,
    modifier: Modifier,
    onClick: () -> Unit
) {
    AppTheme {
        Button(
            onClick = onClick,
            modifier = modifier,
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.background
            ),
            contentPadding = PaddingValues(DialogDimens.buttonPadding),
        ) {
            ButtonLabel(
                stringRes = stringRes,
                uppercase = uppercase,
                textStyle = MaterialTheme.typography.button
            )
        }
    }
}

@Composable
fun ButtonLabel(
    stringRes: Int,
    uppercase: Boolean,
    textStyle: TextStyle
) {
    val raw = stringResource(stringRes)
    // Locale.ROOT makes the uppercasing independent of the device language, so for example a
    // Turkish locale does not turn "i" into a dotted capital.
    val text = if (uppercase) raw.uppercase(Locale.ROOT) else raw
    Text(
        text = text,
        style = textStyle
    )
}
