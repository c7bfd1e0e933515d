/*
 * Shows the video_unavailable string as centred subtitle1 text in gray, padded by PRIMARY on every
 * side.
 */
package video.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.theme.Dimensions

import com.vimeocreate.videoeditor.moviemaker.R

@Composable
fun VideoUnavailableMessage() {
    // Color.Gray is fixed, so unlike the other messages this text does not change with the theme's
    // colors.
    Text(
        text = stringResource(R.string.video_unavailable),
        modifier = Modifier.padding(Dimensions.PRIMARY),
        color = Color.Gray,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle1
    )
}
