/*
 * Provides slot lambdas for the countdown flow's navigation buttons: a tinted close icon, and a
 * Next slot whose content depends on a flag the caller passes in.
 */
package app.countdown

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vimeocreate.videoeditor.moviemaker.R
import app.theme.CountdownColors
import app.typography.LocalFontSizes

object NavigationButtons {
    internal val closeButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.Close, stringResource(R.string.close), tint = CountdownColors.icon)
    }

    /**
     * The Boolean picks the content: true shows a 24 dp gray spinner with a 2 dp stroke, and false
     * shows the Next label at the button font size from LocalFontSizes.
     */
    internal val nextButtonContent: @Composable AnimatedVisibilityScope.(Boolean) -> Unit = { enableNext ->
        if (enableNext) {
            CircularProgressIndicator(Modifier.size(24.dp), color = Color.Gray, strokeWidth = 2.dp)
        } else {
            Text(stringResource(R.string.next), fontSize = LocalFontSizes.current.button)
        }
    }
}
