/*
 * Draws a full-width info banner row that shows an info icon and then a caption with the
 * video_still_optimizing_download_message string. Both children are centred vertically in the row.
 */
package video.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.theme.AppColors
import app.theme.Dimensions

import com.vimeocreate.videoeditor.moviemaker.R

@Composable
fun VideoOptimizingMessage() {
    // Modifier order matters here. The first padding sits outside the background and acts as a
    // PRIMARY margin above and below. The second padding sits inside the INFO_BACKGROUND fill and
    // insets the icon and text by PRIMARY on every side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Dimensions.PRIMARY,
                bottom = Dimensions.PRIMARY
            )
            .background(AppColors.INFO_BACKGROUND)
            .padding(Dimensions.PRIMARY),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // contentDescription is null, so accessibility services skip the icon and only the text is
        // read.
        Image(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null
        )

        // Start padding of HALF keeps the caption clear of the icon. The text is drawn in
        // onBackground over the INFO_BACKGROUND fill.
        Text(
            text = stringResource(
                R.string.video_still_optimizing_download_message
            ),
            modifier = Modifier.padding(start = Dimensions.HALF),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption
        )
    }
}
