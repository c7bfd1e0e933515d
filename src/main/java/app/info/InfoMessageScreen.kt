/*
 * Shows a full-width info banner: an info icon and a localized message drawn on the theme
 * background color. Everything is laid out in one vertically centred row, and only the message
 * text can grow or shrink.
 */
package app.info

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vimeocreate.videoeditor.moviemaker.R
import app.theme.ThemeColors
import app.theme.ThemedContent

@Composable
fun InfoMessage(
    @StringRes messageRes: Int,
) {
    ThemedContent {
        // The Box paints the background behind the whole row, including its 12dp vertical padding.
        Box(
            modifier = Modifier
                .background(color = ThemeColors.background)
        ) {
            Row(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 10dp inset, 20dp icon and 10dp gap place the message 40dp from the start
                // edge.
                Spacer(modifier = Modifier.width(10.dp))

                Image(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )

                Spacer(modifier = Modifier.width(10.dp))

                // weight(1f) gives the text whatever width the fixed items leave, so long messages
                // wrap instead of pushing the trailing spacer out.
                Text(
                    text = stringResource(id = messageRes),
                    modifier = Modifier
                        .weight(1f),
                    color = ThemeColors.text,
                    style = MaterialTheme.typography.caption
                )

                // The fixed widths add up to 10 + 20 + 10 + 47 = 87dp, so on a 360dp-wide row the
                // text gets 273dp.
                Spacer(modifier = Modifier.width(47.dp))
            }
        }
    }
}
