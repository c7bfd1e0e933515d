/*
 * Draws the up-arrow drawable as a tinted icon, rotated by as many degrees as the shared progress
 * state holds; invoke has to run inside a composition because it emits a composable.
 */
package app.countdown

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import com.vimeocreate.videoeditor.moviemaker.R
import app.theme.CountdownColors
import app.theme.CountdownSpacing

class CountdownIcon(
    private val modifier: Modifier,
    private val progress: State<Float>
) {

    @Composable
    fun invoke() {
        // A null content description leaves the icon out of accessibility announcements.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_up),
            contentDescription = null,
            modifier = modifier.padding(end = CountdownSpacing().iconEndPadding)
                .rotate(degrees = progress.value),
            tint = CountdownColors.arrowTint
        )
    }
}
