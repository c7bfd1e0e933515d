/*
 * Lays out a full-screen black dialog: a player preview fills the space above a full-width action
 * button, and a close icon sits over the top-left corner. The dismissOnly flag drives the button
 * in two ways. It disables the button, and through a crossfade it is passed to
 * CreateNameSingletons as the loading flag, so a true value shows a spinner instead of the label.
 * Both clicks go straight to the caller's lambdas.
 */
package app.dialogs

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.ExoPlayer

//region Screens

@Composable
fun ConfirmDialog(
    state: ExoPlayer?,
    dismissOnly: Boolean,
    onActionButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Outer box with the theme background
    Box(modifier.fillMaxSize().background(Color.Black)) {
        // Column with the preview and the action button below it
        Column(Modifier.fillMaxSize()) {
            // Weight 1 gives the preview all the height left after the button strip below it, and
            // the area stays empty when no player is given.
            Box(Modifier.weight(1f)) {
                if (state != null) PlayerView(state)
            }
            Box(Modifier.fillMaxWidth().background(Color.White)) {
                val primary = MaterialTheme.colors.primary
                // The disabled background keeps the primary color at 0.82 alpha, so the button
                // looks close to normal while dismissOnly holds it disabled.
                val colors = ButtonDefaults.buttonColors(
                    backgroundColor = primary,
                    contentColor = Color.White,
                    disabledBackgroundColor = primary.copy(alpha = 0.82f)
                )
                Button(
                    onClick = onActionButtonClick,
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    enabled = !dismissOnly,
                    colors = colors
                ) {
                    Crossfade(dismissOnly) { CreateNameSingletons.createButtonContent(it) }
                }
            }
        }
        // Declared after the column, so the close icon draws on top of the preview.
        IconButton(onClick = onCloseClick, modifier = Modifier.padding(start = 16.dp, top = 16.dp)) {
            CreateNameSingletons.closeButtonContent()
        }
    }
}

//endregion
