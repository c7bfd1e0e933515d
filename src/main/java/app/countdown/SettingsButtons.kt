/*
 * Holds reusable composable slot lambdas for countdown buttons: a close icon tinted with the theme
 * icon color, and the open-settings label that RoundedButton uses.
 */
package app.countdown

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.vimeocreate.videoeditor.moviemaker.R
import app.theme.CountdownColors
import app.theme.CountdownDimensions

object SettingsButtons {
    internal val closeButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.Close, stringResource(R.string.close), tint = CountdownColors.icon)
    }

    /**
     * The RowScope receiver matches Button's content slot, so this lambda can be passed directly
     * as a Button's content.
     */
    internal val openSettingsContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.open_settings),
            fontSize = CountdownDimensions().buttonTextSize,
            color = CountdownColors.text,
            fontWeight = FontWeight.Medium
        )
    }
}
